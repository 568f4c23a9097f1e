/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.weldelia.daka.smoking.loginAndVip.model

class UserEvent
