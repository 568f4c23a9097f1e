package com.belrofen.quit.usix;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    SparseIntArray localizedLayouts = new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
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
