/*
 * Turns a RemoteEvent into the event row's texts, live-badge label and colour, and the visibility
 * of the running badge. setItem stores the event, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings reads the event's fields once and derives the live
 * label and colour from the live flag and the best availability state. It then writes every bound
 * view in one block. The higher dirty bits exist only in the local copy during one run, where they
 * mark which branches of the conditional expressions must be evaluated, and they are never stored
 * back into mDirtyFlags.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ItemEventBindingImpl extends ItemEventBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the radio button is registered by id, at slot 6. mapBindings fills the remaining slots
    // from the layout.
    sViewsWithIds.put(R.id.radioButton, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 root, 1 title, 2 date, 3 slug, 4 running badge (tvNow), 5 live badge
    // (tvLive), 6 radio button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (eu.dalmedex.libpretixui.android.views.RoundTextView) bindings[5]
        , (eu.dalmedex.libpretixui.android.views.RoundTextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvDate.setTag(null);
    this.tvLive.setTag(null);
    this.tvNow.setTag(null);
    this.tvSlug.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the row is filled on the first pending rebind, even with no item
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. Bit 0x2 on its own is enough to pass every 0x3 test in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 18 is the id of the item variable. Other ids return false.
    if (18 == variableId) {
      setItem((eu.dalmedex.libpretixsync.setup.RemoteEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItem(@Nullable eu.dalmedex.libpretixsync.setup.RemoteEvent Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers of property 18 are told about the change before the rebind is scheduled.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock, so an update that arrives during the run
      // triggers another pass.
      mDirtyFlags = 0;
    }
    eu.dalmedex.libpretixsync.setup.RemoteEvent item = mItem;
    java.lang.String itemName = null;
    java.lang.String itemSlug = null;
    org.joda.time.DateTime itemDateTo = null;
    java.lang.String bindingConversionsFormatDateTimeRangeItemDateFromItemDateTo = null;
    boolean itemLive = false;
    org.joda.time.DateTime itemDateFrom = null;
    boolean itemIsRunning = false;
    int itemIsRunningViewVISIBLEViewGONE = 0;
    long safeUnboxItemBestAvailabilityState = 0;
    int liveTvLiveAndroidColorDalmedex_brand_greenTvLiveAndroidColorDalmedex_brand_red = 0;
    java.lang.Long itemBestAvailabilityState = null;
    boolean itemBestAvailabilityStateNotNull = false;
    boolean itemBestAvailabilityStateNull = false;
    boolean isItemItemBestAvailabilityStateLongValueLt100 = false;
    boolean isItemItemBestAvailabilityStateLongValueGe100 = false;
    boolean itemIsAvailable = false;
    boolean liveItemIsSoldout = false;
    boolean liveItemIsAvailable = false;
    java.lang.String tvLiveAndroidStringLabel_shop_soldoutTvLiveAndroidStringLabel_shop_active = null;
    java.lang.String liveTvLiveAndroidStringLabel_shop_inactiveTvLiveAndroidStringLabel_shop_soldoutTvLiveAndroidStringLabel_shop_activeTvLiveAndroidStringLabel_shop_active = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item every value keeps its default: live and running are false, and the
        // strings and dates are null. The row then shows the inactive label in red.
        if (item != null) {
          // read item.date_to
          itemDateTo = item.getDate_to();
          // read item.live
          itemLive = item.getLive();
          // read item.isRunning
          itemIsRunning = item.isRunning();
          // read item.name
          itemName = item.getName();
          // read item.slug
          itemSlug = item.getSlug();
          // read item.date_from
          itemDateFrom = item.getDate_from();
        }
        if ((dirtyFlags & 0x3L) != 0) {
          if (itemLive) {
                  // For a live event, 0x2000 requests the sold-out check and 0x200 requests the
                  // availability check. For an event that is not live, 0x1000 and 0x100 are set,
                  // and nothing below tests them.
                  dirtyFlags |= 0x2200L;
              }
              else {
                  dirtyFlags |= 0x1100L;
              }
        }
        if ((dirtyFlags & 0x3L) != 0) {
          if (itemIsRunning) {
                  // 0x800 and 0x400 only record which branch the running test took. No later step
                  // tests them.
                  dirtyFlags |= 0x800L;
              }
              else {
                  dirtyFlags |= 0x400L;
              }
        }


          // read item.isRunning ? View.VISIBLE : View.GONE
          itemIsRunningViewVISIBLEViewGONE = ((itemIsRunning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
          // read item.dateTo, item.dateFrom
          bindingConversionsFormatDateTimeRangeItemDateFromItemDateTo = eu.dalmedex.pretixpos.utils.BindingConversionsKt.formatDateTimeRange(itemDateFrom, itemDateTo);
    }
    // The availability state is read only for a live event, because an event that is not live
    // shows the inactive label whatever its state.
    if ((dirtyFlags & 0x2200L) != 0) {
        if (item != null) {
          // read item.bestAvailabilityState
          itemBestAvailabilityState = item.getBest_availability_state();
        }
        // The sold-out result needs to know whether the state is non-null. 0x80 then requests the
        // below-100 comparison, and 0x40 marks the constant-false branch.
        if ((dirtyFlags & 0x2000L) != 0) {
          itemBestAvailabilityStateNotNull = itemBestAvailabilityState != null;
          if (itemBestAvailabilityStateNotNull) {
                  dirtyFlags |= 0x80L;
              }
              else {
                  dirtyFlags |= 0x40L;
              }
        }
        // The availability result also needs to know whether the state is null. 0x10 requests the
        // at-least-100 comparison, and 0x20 marks the constant-true branch.
        if ((dirtyFlags & 0x200L) != 0) {
          itemBestAvailabilityStateNull = itemBestAvailabilityState == null;
          if (itemBestAvailabilityStateNull) {
                  dirtyFlags |= 0x20L;
              }
              else {
                  dirtyFlags |= 0x10L;
              }
        }
    }
    if ((dirtyFlags & 0x90L) != 0) {
          // safeUnbox maps a null Long to 0. However, 0x80 and 0x10 are only set when the state is
          // non-null, so the comparisons below always see a real value.
          safeUnboxItemBestAvailabilityState = ViewDataBinding.safeUnbox(itemBestAvailabilityState);
        if ((dirtyFlags & 0x80L) != 0) {
          // Example: a state of 99 gives true here, so the event counts as sold out; a state of
          // 100 gives false.
          isItemItemBestAvailabilityStateLongValueLt100 = safeUnboxItemBestAvailabilityState < 100L;
        }
        if ((dirtyFlags & 0x10L) != 0) {
          isItemItemBestAvailabilityStateLongValueGe100 = safeUnboxItemBestAvailabilityState >= 100L;
        }
    }
    // Examples: a null state is available, 100 is available and 99 is not.
    if ((dirtyFlags & 0x200L) != 0) {
          // no availability state or a state of at least 100 counts as available
          itemIsAvailable = (itemBestAvailabilityStateNull) ? true : isItemItemBestAvailabilityStateLongValueGe100;
    }
    if ((dirtyFlags & 0x2000L) != 0) {
          // a known availability state below 100 counts as sold out
          liveItemIsSoldout = (itemBestAvailabilityStateNotNull) ? isItemItemBestAvailabilityStateLongValueLt100 : false;
        if ((dirtyFlags & 0x2000L) != 0) {
          if (liveItemIsSoldout) {
                  // 0x8 and 0x4 only record which label branch is taken. Nothing later tests them.
                  dirtyFlags |= 0x8L;
              }
              else {
                  dirtyFlags |= 0x4L;
              }
        }
          tvLiveAndroidStringLabel_shop_soldoutTvLiveAndroidStringLabel_shop_active = tvLive.getResources().getString(
                  (liveItemIsSoldout) ? R.string.label_shop_soldout : R.string.label_shop_active);
    }
    if ((dirtyFlags & 0x3L) != 0) {
          // Examples: live with state 50 is unavailable, so red with the sold-out label. Live with
          // a null state is available, so green with the active label. An event that is not live
          // is always red with the inactive label.
          liveItemIsAvailable = (itemLive) ? itemIsAvailable : false;
          // read !live ? label_shop_inactive : (sold out ? label_shop_soldout : label_shop_active)
          liveTvLiveAndroidStringLabel_shop_inactiveTvLiveAndroidStringLabel_shop_soldoutTvLiveAndroidStringLabel_shop_activeTvLiveAndroidStringLabel_shop_active = (!itemLive) ?
                  tvLive.getResources().getString(R.string.label_shop_inactive)
                  : tvLiveAndroidStringLabel_shop_soldoutTvLiveAndroidStringLabel_shop_active;
        if ((dirtyFlags & 0x3L) != 0) {
          if (liveItemIsAvailable) {
                  // 0x8000 and 0x4000 only record the colour branch. Nothing later tests them.
                  dirtyFlags |= 0x8000L;
              }
              else {
                  dirtyFlags |= 0x4000L;
              }
        }
          // read available ? @color/dalmedex_brand_green : @color/dalmedex_brand_red
          liveTvLiveAndroidColorDalmedex_brand_greenTvLiveAndroidColorDalmedex_brand_red = ViewDataBinding.getColorFromResource(tvLive,
                  (liveItemIsAvailable) ? R.color.dalmedex_brand_green : R.color.dalmedex_brand_red);
    }
    // Every bound view is written together whenever 0x1 or 0x2 was set. The radio button is never
    // touched here.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, bindingConversionsFormatDateTimeRangeItemDateFromItemDateTo);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLive, liveTvLiveAndroidStringLabel_shop_inactiveTvLiveAndroidStringLabel_shop_soldoutTvLiveAndroidStringLabel_shop_activeTvLiveAndroidStringLabel_shop_active);
      // getColorFromResource has already resolved the value to a colour int, not a resource id.
      this.tvLive.setBgColor(liveTvLiveAndroidColorDalmedex_brand_greenTvLiveAndroidColorDalmedex_brand_red);
      // GONE removes the badge from the layout entirely while the event is not running.
      this.tvNow.setVisibility(itemIsRunningViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSlug, itemSlug);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
