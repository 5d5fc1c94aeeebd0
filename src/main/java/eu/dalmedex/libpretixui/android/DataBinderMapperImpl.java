/*
 * Maps layout resource ids to binding classes for two layouts, activity_scan and
 * dialog_foreground_notice. getDataBinder turns the resource id into a small internal constant,
 * checks the root view's tag against the expected "layout/<name>_0" string, and then builds the
 * matching Impl. getLayoutId goes the other way, from a tag string to a layout id.
 * convertBrIdToString turns binding variable ids into names, and collectDependencies puts the
 * base-adapters mapper after this one.
 */
package eu.dalmedex.libpretixui.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.databinding.ActivityScanBindingImpl;
import eu.dalmedex.libpretixui.android.databinding.DialogForegroundNoticeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYSCAN = 1;

  private static final int LAYOUT_DIALOGFOREGROUNDNOTICE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_foreground_notice, LAYOUT_DIALOGFOREGROUNDNOTICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_scan maps to 1 and takes the first case; an unknown layout id
    // maps to 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected name, so this
      // is treated as an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCAN: {
          // Only the exact tag "layout/activity_scan_0" is accepted; any other tag string throws
          // instead of falling back to null.
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOREGROUNDNOTICE: {
          if ("layout/dialog_foreground_notice_0".equals(tag)) {
            return new DialogForegroundNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_foreground_notice is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout does not belong to this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any table lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, this overload returns null for every layout id, including the two in
    // the table.
    return null;
  }

  @Override
  public List collectDependencies() {
    ArrayList result = new ArrayList(1);
    // The base-adapters mapper from androidx.databinding is added here, so its bindings can be
    // found too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same result as a tag missing from the table.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag yields a null Integer, which is mapped to 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/dialog_foreground_notice_0", R.layout.dialog_foreground_notice);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 is always "_all"; the remaining entries use the BR constants.
      sKeys.put(0, "_all");
      sKeys.put(BR.acceptBarcode, "acceptBarcode");
      sKeys.put(BR.birthdate, "birthdate");
      sKeys.put(BR.dgcServer, "dgcServer");
      sKeys.put(BR.dgcState, "dgcState");
      sKeys.put(BR.hasHardwareScanner, "hasHardwareScanner");
      sKeys.put(BR.instructionsText, "instructionsText");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.scanResult, "scanResult");
      sKeys.put(BR.settings, "settings");
      sKeys.put(BR.storedResults, "storedResults");
      sKeys.put(BR.uiState, "uiState");
    }
  }
}
