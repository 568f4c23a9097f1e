package com.belrofen.quit.usix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    SparseIntArray localizedLayouts = new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  /** This module has no data-binding layouts, so no layout id or tag maps to a binding here. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /** No binding variables are declared in this module. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Supplies the mappers of the data binding base adapters and the adapter library, so their
   * layouts also resolve through this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
}
