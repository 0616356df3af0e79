/*
 * Turns an HTML string into styled text for a TextView, loading each embedded image from the
 * network or from base64 data. Both public entry points strip a leading paragraph tag and run
 * Html.fromHtml inside an RxJava Observable composed with RxUtil.io_main(). An Html.ImageGetter
 * fetches and sizes each image while the HTML is parsed. The result is set on the view through
 * Activity.runOnUiThread, and the student-wrong variant also stores it on the list item. In
 * setTextFromHtml, images on the API's own origin are requested with the signed-in user's bearer
 * token.
 */
package com.welvador.toc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.welvador.toc.bean.StudentWrongListBean;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.utils.ImageUtils;
import com.calraren.network.common.utils.SizeUtils;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlFromUtils {

    /**
     * 使用URL从网路上获取图片
     */
    private static Drawable getImageFromNetwork(String url) {
        // Any failure, from a bad URL to a network or decode error, is printed and becomes a null
        // return, which the caller treats as having no image.
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tells whether url has the same origin as the API base: the same scheme and the same host,
     * both compared ignoring case, and the same effective port. getPort returns -1 when a URL
     * gives no port, so the scheme default is used instead, and an https URL without a port counts
     * as 443. A malformed URL on either side gives false.
     */
    private static boolean isApiUrl(String url) {
        try {
            URL target = new URL(url);
            URL api = new URL(Utils.getUrl("/"));
            int targetPort = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();
            int apiPort = api.getPort() == -1 ? api.getDefaultPort() : api.getPort();
            return api.getProtocol().equalsIgnoreCase(target.getProtocol())
                    && api.getHost().equalsIgnoreCase(target.getHost())
                    && apiPort == targetPort;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Passes a maxWidth of 0, so wide images are never fitted to a width and only short ones are
     * raised to the line height.
     */
    public static void setTextFromHtml(final Activity context, final TextView tv, final String source) {
        setTextFromHtml(context, tv, source, 0);
    }

    public static void setTextFromHtml(final Activity context, final TextView tv, String source, float maxWidth) {
        // A null or empty source, or a missing activity or view, clears the view when there is one
        // and loads nothing.
        if (TextUtils.isEmpty(source) || context == null || tv == null) {
            if (tv != null) {
                tv.setText("");
            }
            return;
        }
        // Drops the leading paragraph tag and the last four characters, so "<p>a+b</p>" becomes
        // "a+b". The tail is cut by length, not by matching a closing tag.
        if (source.startsWith("<p>")) {
            source = source.substring(3, source.length() - 4);
        }
        final String finalSources = source;
        // The class-wide lock is held while the Observable is built and subscribed, so two calls
        // never do that step at the same moment.
        synchronized (HtmlFromUtils.class) {
            Observable.create(new ObservableOnSubscribe<CharSequence>() {
                @Override
                public void subscribe(ObservableEmitter<CharSequence> emitter) throws Exception {
                    // Html.fromHtml calls this getter synchronously for each img tag while it
                    // parses, so every fetch and decode below runs inside the Observable's
                    // subscribe.
                    Html.ImageGetter imageGetter = new Html.ImageGetter() {

                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable;
                            // Any src without "data:image" is treated as a URL, and relative paths
                            // are made absolute by Utils.getUrl.
                            if (!source.contains("data:image")) {
                                String imageUrl = Utils.getUrl(source);
                                Map<String, String> headers = new HashMap<>();
                                // The bearer token is added only when the image is on the API's
                                // own origin, so it is not sent to other hosts.
                                if (isApiUrl(imageUrl)) {
                                    headers.put("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token());
                                }
                                InputStream is = ImageUtils.getInputStreamFromUrl(imageUrl, 10000, headers);
                                drawable = Drawable.createFromStream(is, null);
                            } else {
                                // For a data URI such as "data:image/png;base64,<payload>", only
                                // the part after the first comma is decoded. A string with no
                                // comma is decoded whole.
                                String sources = source.split(",").length > 1 ? source.split(",")[1] : source;
                                drawable = ImageUtils.bytes2Drawable(Base64.decode(sources, Base64.DEFAULT));
                            }
                            if (drawable != null) {
                                // The intrinsic sizes go through dp2px, so they are treated as dp
                                // and scaled by screen density before any fitting below.
                                int bw = SizeUtils.dp2px(drawable.getIntrinsicWidth());
                                int bh = SizeUtils.dp2px(drawable.getIntrinsicHeight());
                                float lineHeight = tv.getLineHeight();
                                // Images wider than 70% of maxWidth are scaled so their width
                                // equals maxWidth, which can enlarge them. For example, with
                                // maxWidth 1000 an 800px image gets ratio 1.25. A maxWidth of 0
                                // (the three-argument overload) sets no width. Otherwise a
                                // drawable whose intrinsic height is below the line height is
                                // scaled up to the line height.
                                if (maxWidth > 0 && bw > maxWidth * 0.7) {
                                    float ratio = maxWidth / bw;
                                    bh = (int) (bh * ratio);
                                    bw = (int) (bw * ratio);
                                } else if (lineHeight > drawable.getIntrinsicHeight()) {
                                    // With a line height of 60 and a bh of 30, the ratio is 2, so
                                    // a 40 by 30 image becomes 80 by 60 and keeps its aspect
                                    // ratio.
                                    float ratio = lineHeight / bh;
                                    bh = (int) (bh * ratio);
                                    bw = (int) (bw * ratio);
                                }
                                // The bounds set the size at which the image is drawn in the text.
                                // A drawable starts with empty bounds.
                                drawable.setBounds(0, 0, bw, bh);
                            } else {
                                if (drawable == null) {
                                    return null;
                                }
                            }
                            return drawable;
                        }
                    };
                    // One result is emitted per call: the parsed text with its image spans, with
                    // URLTagHandler given the tags that Html passes to a handler.
                    emitter.onNext(Html.fromHtml(finalSources, imageGetter, new URLTagHandler(context)));
                }
            }).compose(RxUtil.io_main())
                    .subscribe(new CommonSubscriber<CharSequence>() {
                        @Override
                        public void onNext(final CharSequence charSequence) {
                            // The text is set through runOnUiThread, so the view is touched on the
                            // main thread whatever thread onNext arrives on.
                            context.runOnUiThread(() -> tv.setText(charSequence));
                        }
                    });
        }
    }

    public static void setStudentWrongTextFromHtml(final Activity context, final TextView v, String source, final int width, final StudentWrongListBean item) {
        // Uses type 1, so the parsed text is stored as the item's content rather than its option.
        setStudentWrongTextFromHtml(context, v, source, width, item, 1);
    }

    public static void setStudentWrongTextFromHtml(final Activity context, final TextView v, String source, final int width, final StudentWrongListBean item, final int type) {
        // Unlike setTextFromHtml, a missing activity or view returns without touching anything,
        // and only an empty source clears the view.
        if (context == null || v == null) {
            return;
        }
        if (TextUtils.isEmpty(source)) {
            v.setText("");
            return;
        }
        if (source.startsWith("<p>")) {
            source = source.substring(3, source.length() - 4);
        }
        final String finalSources = source;
        Observable.create(new ObservableOnSubscribe<CharSequence>() {

            @Override
            public void subscribe(ObservableEmitter<CharSequence> emitter) throws Exception {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable;
                        // Only a src containing "api-sysfile" is downloaded, and it is sent with
                        // no Authorization header. Every other src is decoded as base64, taking
                        // the part after the first comma when there is one.
                        if (source.contains("api-sysfile")) {
                            drawable = getImageFromNetwork(Utils.getUrl(source));
                        } else {
                            source = source.split(",").length > 1 ? source.split(",")[1] : source;
                            byte[] decode = Base64.decode(source, Base64.DEFAULT);
                            drawable = ImageUtils.bytes2Drawable(decode);
                        }
                        if (drawable != null) {
                            int bw = SizeUtils.dp2px(drawable.getIntrinsicWidth());
                            int bh = SizeUtils.dp2px(drawable.getIntrinsicHeight());
                            // A width of 0 means the view's current width is used as the limit.
                            float maxWidth = width == 0 ? v.getWidth() : width;
                            // Only shrink images wider than 70% of the available width
                            if (!(bw > maxWidth * 0.7)) {
                                maxWidth = bw;
                            }
                            // With a width of 1000, an 800px image is above 700 and gets ratio
                            // 1.25, so it is drawn 1000 wide. A 500px image sets maxWidth to 500
                            // and gets ratio 1, so its size is unchanged.
                            float ratio = maxWidth / bw;
                            int bh1 = (int) (bh * ratio);
                            int bw1 = (int) (bw * ratio);
                            drawable.setBounds(0, 0, bw1, bh1);
                        } else {
                            if (drawable == null) {
                                return null;
                            }
                        }
                        return drawable;
                    }
                };
                // No tag handler is passed, so tags that Html does not support are skipped.
                emitter.onNext(Html.fromHtml(finalSources, imageGetter, null));
            }
        }).compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<CharSequence>() {
                    @Override
                    public void onNext(final CharSequence charSequence) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.setText(charSequence);
                                // A null item skips storing. Otherwise type 13 stores the text as
                                // the item's option, and any other type stores it as its content.
                                if (null != item) {
                                    if (13 == type) {
                                        item.setHtmlOption(charSequence);
                                    } else {
                                        item.setHtmlContent(charSequence);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    // Reads the source of the image span created for an <img> tag.
    private static class URLTagHandler implements Html.TagHandler {
        private Context mContext;

        public URLTagHandler(Context mContext) {
            // Keeps the application context rather than the activity it was given, so the handler
            // does not hold a reference to the activity.
            this.mContext = mContext.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // The tag name is lower-cased with the default locale before it is compared with
            // "img".
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {

                int len = output.length();
                // Looks up the image spans that cover the last character of the output and reads
                // the source of the first one.
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                images[0].getSource();

            }
        }

        /**
         * Span that carries a context and an image URL for a clickable image.
         */
        private class ClickableImage extends ClickableSpan {

            private Context context;
            private String url;

            public ClickableImage(Context context, String url) {
                super();
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
            }
        }
    }

}
