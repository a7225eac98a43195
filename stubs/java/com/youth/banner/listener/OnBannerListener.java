// Stand-in for Youth Banner 1.x's OnBannerListener: told which picture (from 0) was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
