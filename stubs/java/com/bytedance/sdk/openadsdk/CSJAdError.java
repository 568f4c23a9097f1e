// Stand-in for the Pangle load error (com.bytedance.sdk.openadsdk.CSJAdError).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    CSJAdError() {
    }
}
