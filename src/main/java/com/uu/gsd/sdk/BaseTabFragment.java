package com.uu.gsd.sdk;

/**
 * The first page of a tab of the main activity; the pages opened from it are stacked above it.
 */
public class BaseTabFragment extends BaseFragment {
}
