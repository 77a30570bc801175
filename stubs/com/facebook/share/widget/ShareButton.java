// Stand-in for the Facebook SDK's share button: a click hands the content's link on to the
// system's share sheet, for a result with ShareDialog.REQUEST_CODE.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button implements View.OnClickListener {

    private ShareLinkContent shareContent;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setShareContent(ShareLinkContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(View v) {
        if (shareContent == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareContent.getContentTitle());
        send.putExtra(Intent.EXTRA_TEXT, shareContent.getContentUrl().toString());
        ((Activity) getContext()).startActivityForResult(
                Intent.createChooser(send, shareContent.getContentTitle()), ShareDialog.REQUEST_CODE);
    }
}
