package com.fenvevo.merchant.reader.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * The base of the reader module's checkout screens (the AndroidX fragment that they build on).
 */
public abstract class SumUpReaderModuleBaseFragment extends Fragment {
}
