/*
 * Presents a ViewPager2 through the older ViewPager API, so code written against ViewPager can
 * drive it. Current-item calls go straight to the ViewPager2, and getAdapter returns a
 * PagerAdapter that reports the ViewPager2 adapter's item count. Old-style page listeners are
 * gathered in a callback wrapper that registers itself on the ViewPager2 when the first listener
 * arrives and unregisters when the last one leaves. In between, it fans each ViewPager2 event out
 * to every listener.
 */
package com.torlatro.sdk.feature.qrc.ui.activation;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class ViewPagerWrapper extends ViewPager {
  public final ViewPager2 viewPager2;
  public final PagerAdapterWrapper adapterWrapper;
  public final PageCallbackWrapper pageCallbackWrapper;

  @Override
  public int getCurrentItem() {
    return viewPager2.getCurrentItem();
  }

  @Override
  public void setCurrentItem(int item) {
    viewPager2.setCurrentItem(item);
  }

  @Override
  @Nullable
  public PagerAdapter getAdapter() {
    return adapterWrapper;
  }

  @Override
  public void addOnPageChangeListener(OnPageChangeListener listener) {
    pageCallbackWrapper.add(listener);
  }

  @Override
  public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageCallbackWrapper.remove(listener);
  }

  public ViewPagerWrapper(ViewPager2 viewPager, ViewPagerAdapter adapter) {
    // The base ViewPager is created with the ViewPager2's context only to satisfy the type; all
    // paging state lives in the ViewPager2.
    super(viewPager.getContext());
    this.viewPager2 = viewPager;
    adapterWrapper = new PagerAdapterWrapper(adapter);
    pageCallbackWrapper = new PageCallbackWrapper(viewPager);
  }

  public static final class PageCallbackWrapper extends ViewPager2.OnPageChangeCallback {
    /**
     * LinkedHashSet keeps listeners in insertion order and ignores duplicates.
     */
    private final Set<ViewPager.OnPageChangeListener> listeners;
    private final ViewPager2 viewPager;

    public final void add(ViewPager.OnPageChangeListener listener) {
      listeners.add(listener);
      // The callback is registered when the set size reaches one, which happens when the first
      // distinct listener is added.
      if (listeners.size() == 1) {
        viewPager.registerOnPageChangeCallback(this);
      }
    }

    public final void remove(ViewPager.OnPageChangeListener listener) {
      listeners.remove(listener);
      // Unregisters once the set is empty, so ViewPager2 stops calling into this wrapper when no
      // listener remains.
      if (listeners.size() == 0) {
        viewPager.unregisterOnPageChangeCallback(this);
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext()) {
        OnPageChangeListener listenerV1 = (OnPageChangeListener)iterator.next();
        listenerV1.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageSelected(int pos) {
      super.onPageSelected(pos);
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext()) {
        OnPageChangeListener listenerV1 = (OnPageChangeListener)iterator.next();
        listenerV1.onPageSelected(pos);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      super.onPageScrollStateChanged(state);
      // Only known scroll states are forwarded to the ViewPager listeners
      Integer mappedState = null;
      // ViewPager2's idle, dragging and settling constants share the values 0, 1 and 2 with
      // ViewPager's, so each maps to itself and any other value is not forwarded.
      switch(state) {
        case 0:
          mappedState = 0;
          break;
        case 1:
          mappedState = 1;
          break;
        case 2:
          mappedState = 2;
      }

      if (mappedState != null) {
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
          OnPageChangeListener listenerV1 = (OnPageChangeListener)iterator.next();
          listenerV1.onPageScrollStateChanged(mappedState);
        }
      }
    }

    public PageCallbackWrapper(ViewPager2 viewPager) {
      this.viewPager = viewPager;
      this.listeners = new LinkedHashSet();
    }
  }

  public static final class PagerAdapterWrapper extends androidx.viewpager.widget.PagerAdapter {
    public final ViewPagerAdapter adapter;

    @Override
    public int getCount() {
      // The count follows the ViewPager2 adapter's getItemCount, so it changes whenever that
      // adapter's data does.
      return adapter.getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Returns true for any pair, since this adapter only exposes the item count and not page
      // views.
      return true;
    }

    public PagerAdapterWrapper(ViewPagerAdapter adapter) {
      this.adapter = adapter;
    }
  }
}
