/*
 * Screen that only shows a static layout: getLayout supplies the view, and both init hooks are
 * left empty because there is nothing to set up.
 */
package com.vn.welmedor.altrieuphuvn.activity;

import com.vn.welmedor.altrieuphuvn.R;

/**
 * Tells how to play: the rules, the four helps and the prizes (the text is in the layout).
 */
public class HelpActivity extends ActivityBase {

    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
    }
}
