/*
 * Returns R.layout.fragment_blank from getLayoutId and leaves initKotlinWidget empty, so it adds
 * no setup of its own.
 */
package com.valberex.one.dongman.fragment

import com.valberex.one.dongman.R
import com.valberex.one.dongman.base.BaseFragment

class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {

    }

}
