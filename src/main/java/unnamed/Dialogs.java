/*
 * Builds the app's modal dialogs (confirmations, ad popup, pickers, password prompt and filter)
 * and also holds unrelated helpers for media3 Vorbis and timestamp parsing, system-property
 * parsing, log formatting, themed drawables, and coroutine and RxJava glue. Each show method
 * checks its guard and then dismisses and clears the one shared DialogHolder.dialog. Unless it
 * returns early, it creates a title-less Dialog and wires each button to a listener object built
 * with a mode number and, where needed, the caller's callback. It then sets a transparent
 * background and animation style, shows the dialog and stretches its width. The Vorbis readers
 * build on validateVorbisHeader, and every log helper formats through formatLogMessage while
 * holding logLock.
 */
package unnamed;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Abstract only because of the four abstract hooks near the end. Every dialog, parsing and logging
 * helper is static and needs no instance; dispatch is the only instance method.
 */
public abstract class Dialogs {

    public static volatile Object cachedInstance;
    /**
     * Switch for the themed path inside getDrawableSafely. It is volatile so that a clear made on
     * one thread is seen by the others. Once a NoClassDefFoundError has cleared it, later calls go
     * straight to the plain Resources lookup.
     */
    public static volatile boolean themeResolverEnabled = true;

    /**
     * With a theme, the context is wrapped in a ContextThemeWrapper built on that theme and given
     * the configuration of the theme's own Resources, so the drawable resolves its attributes and
     * qualifiers against that theme. With a null theme the given context is used unchanged.
     * ContextCompat.getDrawable then loads resId.
     */
    public static Drawable getThemedDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(context, theme);
            contextThemeWrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = contextThemeWrapper;
        }
        return androidx.core.content.ContextCompat.getDrawable(context, resId);
    }

    /**
     * Shows a yes/no logout confirmation in the shared dialog slot. It returns without touching
     * the current dialog when the activity is null or finishing. TV boxes get the
     * single-description layout with focus on No; other devices get a titled layout with an extra
     * close icon. Only the Yes buttons receive the caller's listener, wrapped in
     * LogoutClickListener with mode 0 on TV and 1 otherwise.
     */
    public static void showLogoutDialog(Activity context, OnLogoutListener listener) {
        if (context == null || context.isFinishing()) {
            return;
        }

        final boolean isTvBox = DeviceUtils.isTvBox(context);
        // Only one dialog is tracked, so the old one is dismissed before DialogHolder.dialog is
        // replaced.
        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }
        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The two layouts use different view ids (tv_do_yes and tv_do_cancel against tv_dialog_yes
        // and tv_dialog_no), so each branch looks up its own buttons. An id from the other layout
        // would come back null and fail on the next call.
        if (isTvBox) {
            DialogHolder.dialog.setContentView(R.layout.dialog_app_tv);

            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_exit_to_app);
            // The icon turns 10 degrees over 300 ms, and the follow-up is left to
            // AnimationEndAction. Each call site in this class passes that action its own code.
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 8));

            TextView tv_desc = DialogHolder.dialog.findViewById(R.id.tv_dialog_desc);
            tv_desc.setText(R.string.sure_logout);

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(new LogoutClickListener(listener, 0));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(new SharedDialogClickListener(17));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            // The animation style is written into the window attributes before show(), so the
            // entry animation already uses it.
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            DialogHolder.dialog.show();
            // Focus is requested only after show(), so on a TV remote the first confirm press
            // lands on No rather than on the logout action.
            DialogHolder.dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        } else {
            DialogHolder.dialog.setContentView(R.layout.dialog_app);
            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_exit_to_app);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 9));

            TextView tv_title = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
            tv_title.setText(R.string.logout);

            TextView tv_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
            tv_msg.setText(R.string.sure_logout);

            ImageView iv_close = DialogHolder.dialog.findViewById(R.id.iv_dialog_close);
            iv_close.setOnClickListener(new SharedDialogClickListener(18));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(new SharedDialogClickListener(19));

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(new LogoutClickListener(listener, 1));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

            DialogHolder.dialog.show();
        }
        // Shared by both branches and run after show(): the width fills the screen and the height
        // wraps the content.
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    public static void checkInputParent(
            EditorInfo editorInfo, @Nullable InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Turns raw KEY=value Vorbis comment strings into media3 Metadata entries, splitting only at
     * the first '='; for example "TITLE=a=b" becomes key TITLE with value "a=b". Strings without
     * '=' are logged and skipped. Returns null rather than an empty Metadata when nothing was
     * kept, so callers must handle null.
     */
    public static androidx.media3.common.Metadata parseVorbisComments(List<String> comments) {
        List<androidx.media3.common.Metadata.Entry> entries = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            String comment = comments.get(i);
            String[] keyAndValue = comment.split("=", 2);
            if (keyAndValue.length != 2) {
                logWarning("VorbisUtil", "Failed to parse Vorbis comment: " + comment);
            } else if (keyAndValue[0].equals("METADATA_BLOCK_PICTURE")) {
                try {
                    byte[] pictureBytes = Base64.decode(keyAndValue[1], Base64.DEFAULT);
                    androidx.media3.common.util.ParsableByteArray pictureBlock = new androidx.media3.common.util.ParsableByteArray(pictureBytes);
                    entries.add(androidx.media3.extractor.metadata.flac.PictureFrame.fromPictureBlock(pictureBlock));
                } catch (RuntimeException e) {
                    logWarningWithCause("VorbisUtil", "Failed to parse vorbis picture", e);
                }
            } else {
                entries.add(new androidx.media3.extractor.metadata.vorbis.VorbisComment(keyAndValue[0], keyAndValue[1]));
            }
        }
        return entries.isEmpty() ? null : new androidx.media3.common.Metadata(entries);
    }

    /**
     * Shows the configured popup ad image. The previous dialog is dismissed before the emptiness
     * checks, so if AdConfig.popupAdImage or popupAdLink is empty the call ends with no dialog on
     * screen at all.
     */
    public static void showAdsPopup(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }
        if (AdConfig.popupAdImage.isEmpty()) {
            return;
        }
        if (AdConfig.popupAdLink.isEmpty()) {
            return;
        }
        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHolder.dialog.setContentView(R.layout.dialog_popup_ads);

        ImageViewRound iv_ads = DialogHolder.dialog.findViewById(R.id.iv_ads);
        ProgressBar pb_ads = DialogHolder.dialog.findViewById(R.id.pb_ads);

        DialogHolder.dialog.findViewById(R.id.vw_ads).setOnClickListener(new ActivityClickListener(context, 1));
        // Spaces in the image URL become %20 before Picasso loads it; no other character is
        // escaped. White is shown while loading and on error, and ProgressBarCallback gets the
        // progress bar so the load result can update it.
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(AdConfig.popupAdImage.replace(" ", "%20"));
        requestCreator.placeholder(R.color.white);
        requestCreator.error(R.color.white);
        requestCreator.into(iv_ads, new ProgressBarCallback(pb_ads, 27));

        ImageView iv_dialog_close = DialogHolder.dialog.findViewById(R.id.iv_back_ads);
        iv_dialog_close.setOnClickListener(new SharedDialogClickListener(1));

        // On TV the close button takes focus, so the remote can leave the popup without opening
        // the ad.
        if (DeviceUtils.isTvBox(context)) {
            DialogHolder.dialog.findViewById(R.id.iv_back_ads).requestFocus();
        }

        DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
        Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

        DialogHolder.dialog.show();
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    /**
     * Shows a two-column grid built by RadioDialogAdapter from genreArrayList and selectedIndex,
     * under the given title. Submit hands both the adapter and the caller's listener to
     * VisibilityClickListener, while close and cancel use shared codes 9 and 10. Only a null
     * context stops it.
     */
    public static void showRadioDialog(Context context, @NonNull ArrayList genreArrayList, int selectedIndex, String title, OnRetryListener listener) {
        if (context == null) {
            return;
        }

        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }

        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHolder.dialog.setContentView(R.layout.dialog_radio_btn);

        TextView tv_page_name = DialogHolder.dialog.findViewById(R.id.tv_page_title_dil);
        tv_page_name.setText(title);

        RecyclerView rv_radio_btn = DialogHolder.dialog.findViewById(R.id.rv_radio_btn);

        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        mLayoutManager.setSpanCount(2);
        rv_radio_btn.setLayoutManager(mLayoutManager);
        rv_radio_btn.setItemAnimator(new FadeItemAnimator());
        RadioDialogAdapter adapter = new RadioDialogAdapter(context, genreArrayList, selectedIndex);
        rv_radio_btn.setAdapter(adapter);

        DialogHolder.dialog.findViewById(R.id.tv_submit).setOnClickListener(new VisibilityClickListener(0, listener, adapter));
        DialogHolder.dialog.findViewById(R.id.iv_close).setOnClickListener(new SharedDialogClickListener(9));
        DialogHolder.dialog.findViewById(R.id.tv_cancel).setOnClickListener(new SharedDialogClickListener(10));

        DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
        Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

        DialogHolder.dialog.show();
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    /**
     * Returns the 33-bit timestamp, or C.TIME_UNSET when any check fails.
     */
    public static long readGranuleTimestamp(androidx.media3.common.util.ParsableByteArray data, int checksumIndex, int resyncMarkerId) {
        // Parsing starts at checksumIndex, not at the current position, and the buffer is left
        // wherever the checks stop.
        data.setPosition(checksumIndex);
        // Five bytes cover the four-byte word plus the first byte read after it.
        if (data.bytesLeft() < 5) {
            return androidx.media3.common.C.TIME_UNSET;
        } else {
            int firstWord = data.readInt();
            // Rejects the data when bit 23 of the word is set, or when bits 8 to 20 differ from
            // resyncMarkerId. Example: word 0x00012345 masks to 0x00012300, and shifting right by
            // 8 gives 0x123, so only resyncMarkerId 291 passes.
            if ((firstWord & 0x00800000) != 0 || ((firstWord & 0x001FFF00) >> 8) != resyncMarkerId) {
                return androidx.media3.common.C.TIME_UNSET;
            } else {
                // Short-circuit order matters here. If bit 5 (0x20) of the word is clear, nothing
                // more is read. Otherwise one byte is read and must be at least 7, seven bytes
                // must then remain, and the next byte must have bit 4 (0x10) set.
                if (((firstWord & 0x20) == 0 || (data.readUnsignedByte() < 7 || data.bytesLeft() < 7)
                        || (data.readUnsignedByte() & 0x10) != 16)) {
                    return androidx.media3.common.C.TIME_UNSET;
                } else {
                    // Six bytes are consumed, but only header[0] to header[4] feed the value.
                    byte[] header = new byte[6];
                    data.readBytes(header, 0, header.length);

                    // Packs 33 bits: bytes 0 to 3 fill bits 32 down to 1 and the top bit of byte 4
                    // fills bit 0. The long cast before << 25 keeps byte 0's high bits, which an
                    // int shift would lose. Example: bytes 00 00 00 01 80 give (1 << 1) | (0x80 >>
                    // 7) = 3, and byte 0 = 0xFF alone gives 8556380160.
                    long timestamp = (long) (header[0] & 0xFF) << 25;
                    timestamp |= (long) (header[1] & 0xFF) << 17;
                    timestamp |= (long) (header[2] & 0xFF) << 9;
                    timestamp |= (long) (header[3] & 0xFF) << 1;
                    timestamp |= (long) (header[4] & 0xFF) >> 7;

                    return timestamp;
                }
            }
        }
    }

    /**
     * Reads a Vorbis comment header. On the first page the seven-byte type-3 "vorbis" preamble is
     * checked, and a mismatch throws ParserException. Next come a little-endian length-prefixed
     * UTF-8 vendor string, a 32-bit count, and that many length-prefixed comments.
     */
    public static androidx.media3.extractor.VorbisUtil.CommentHeader readCommentHeader(androidx.media3.common.util.ParsableByteArray commentHeader, boolean isFirstPage, boolean hasMetadataHeader) throws androidx.media3.common.ParserException {
        if (isFirstPage) {
            validateVorbisHeader(3, commentHeader, false);
        }

        // Taken after the preamble check, so the returned length leaves out those seven bytes.
        int startPosition = commentHeader.getPosition();
        // Skip vendor string.
        String vendor = commentHeader.readString((int) commentHeader.readLittleEndianUnsignedInt(), StandardCharsets.UTF_8);

        long listLength = commentHeader.readLittleEndianUnsignedInt();
        String[] comments = new String[(int) listLength];
        for (int i = 0; i < listLength; i++) {
            comments[i] = commentHeader.readString((int) commentHeader.readLittleEndianUnsignedInt(), StandardCharsets.UTF_8);
        }

        // The framing byte is read only when hasMetadataHeader is true. Its lowest bit must be 1,
        // otherwise a malformed-container ParserException is thrown.
        if (hasMetadataHeader && (commentHeader.readUnsignedByte() & 0x01) == 0) {
            throw androidx.media3.common.ParserException.createForMalformedContainer("framing bit expected to be set", null);
        }

        // Length is the number of bytes consumed since startPosition. Example: vendor "abcd", no
        // comments and a framing byte give 4 + 4 + 4 + 1 = 13.
        return new androidx.media3.extractor.VorbisUtil.CommentHeader(vendor, comments, commentHeader.getPosition() - startPosition);
    }

    /**
     * Shows a picker of five screen images; ScreenClickListener reports indices 0 to 4 to handler,
     * and key events go to ScreenKeyListener. With setCancelable(false), back presses and outside
     * taps do not close it, so it ends only through those listeners or dismissDialog. Nothing is
     * shown while the activity is finishing.
     */
    public static void showScreenSelectDialog(Activity activity, MultiPurposeHandler handler) {
        if (!activity.isFinishing()) {
            if (DialogHolder.dialog != null) {
                dismissDialog();
                DialogHolder.dialog = null;
            }

            DialogHolder.dialog = new Dialog(activity);
            DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHolder.dialog.setContentView(R.layout.dialog_screen);
            DialogHolder.dialog.setCancelable(false);

            DialogHolder.dialog.findViewById(R.id.iv_screen_one).setOnClickListener(new ScreenClickListener(handler, 0));
            DialogHolder.dialog.findViewById(R.id.iv_screen_two).setOnClickListener(new ScreenClickListener(handler, 1));
            DialogHolder.dialog.findViewById(R.id.iv_screen_three).setOnClickListener(new ScreenClickListener(handler, 2));
            DialogHolder.dialog.findViewById(R.id.iv_screen_four).setOnClickListener(new ScreenClickListener(handler, 3));
            DialogHolder.dialog.findViewById(R.id.iv_screen_five).setOnClickListener(new ScreenClickListener(handler, 4));
            DialogHolder.dialog.setOnKeyListener(new ScreenKeyListener(handler));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            DialogHolder.dialog.show();
            Window window = DialogHolder.dialog.getWindow();
            if (window != null) {
                // Keeps the full-screen player's system bars hidden while the picker shows.
                androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView()).hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                window.setLayout(MATCH_PARENT, WRAP_CONTENT);
            }

        }
    }

    public static Dialog currentDialog;

    /**
     * Reads a JVM system property as a decimal long. It returns defaultValue when the property is
     * unset or a SecurityException blocks the read; the default is not range-checked. Any other
     * value must parse and lie within minValue..maxValue inclusive, or an IllegalStateException
     * naming the key and value is thrown.
     */
    public static final long getLongSystemProperty(String propertyKey, long defaultValue, long minValue, long maxValue) {
        String value = null;
        try {
            value = System.getProperty(propertyKey);
        } catch (SecurityException ignored) {
        }
        if (value == null) return defaultValue;
        kotlin.text.CharsKt.checkRadix(10);
        // Parses a decimal long, accumulating negatively so that Long.MIN_VALUE fits; null on bad input or overflow
        Long parsed = null;
        int length = value.length();
        // Each break parse leaves parsed null, which the check below turns into an exception. For
        // example "", "+", "-", "12a" and "1 " all fail.
        parse:
        if (length != 0) {
            int index = 0;
            char firstChar = value.charAt(0);
            // limit is the most negative result allowed: -Long.MAX_VALUE for unsigned or '+'
            // input, and Long.MIN_VALUE after '-'.
            long limit = -Long.MAX_VALUE;
            boolean isNegative = false;
            // Only a first character that sorts below '0' can be a sign. '+' and '-' are accepted
            // there; any other such character, or a lone sign, fails. Letters sort above '0' and
            // fail later in Character.digit.
            if (Character.compare(firstChar, '0') < 0) {
                if (length == 1) {
                    break parse;
                }
                if (firstChar == '+') {
                    index = 1;
                } else if (firstChar == '-') {
                    isNegative = true;
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    break parse;
                }
            }
            final long limitForMaxRadix = -256204778801521550L;
            long limitBeforeMul = limitForMaxRadix;
            long result = 0L;
            for (; index < length; index++) {
                int digit = Character.digit((int) value.charAt(index), 10);
                if (digit < 0) {
                    break parse;
                }
                // limitBeforeMul starts at limitForMaxRadix. The first time result falls below it,
                // the bound is narrowed once to limit / 10 and checked again, so result * 10
                // cannot wrap. Falling below the narrowed bound means overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        break parse;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break parse;
                    }
                }
                result *= 10;
                // Fails when subtracting digit would pass limit. Trace of "42": 0 * 10 = 0, minus
                // 4 gives -4; then -40, minus 2 gives -42; there was no '-', so parsed is 42.
                if (result < limit + digit) {
                    break parse;
                }
                result -= digit;
            }
            parsed = isNegative ? result : -result;
        }
        if (parsed == null) {
            throw new IllegalStateException("System property '" + propertyKey + "' has unrecognized value '" + value + '\'');
        }
        long number = parsed;
        if (minValue <= number && number <= maxValue) {
            return number;
        } else {
            throw new IllegalStateException(("System property '" + propertyKey + "' should be in range " + minValue + ".." + maxValue + ", but is '" + number + '\'').toString());
        }
    }

    /**
     * Bounds the property to 1..Integer.MAX_VALUE when bit 0x8 of flags is set, and to 1..2097150
     * otherwise, so the int cast cannot overflow. Example: value "3000000" throws with flags 0 and
     * returns 3000000 with flags 8. An absent property returns default_value unchecked.
     */
    public static int getIntSystemProperty(int default_value, int flags, String propertyKey) {
        return (int) getLongSystemProperty(propertyKey, (long) default_value, 1L, (flags & 0x00000008) != 0 ? (long) Integer.MAX_VALUE : 2097150L);
    }

    /**
     * Formats a packed ARGB int as an rgba() string, with alpha scaled to 0..1 at three decimals.
     * Locale.US keeps '.' as the decimal mark. Example: 0x80FF0000 gives "rgba(255,0,0,0.502)",
     * since 128 / 255 rounds to 0.502.
     */
    public static String colorToRgbaString(@ColorInt int colorInt) {
        return String.format(Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                Color.red(colorInt),
                Color.green(colorInt),
                Color.blue(colorInt),
                Color.alpha(colorInt) / 255.0);
    }

    /**
     * In quiet mode any mismatch returns false; otherwise it throws androidx.media3.common.ParserException naming the problem.
     */
    public static boolean validateVorbisHeader(int headerType, androidx.media3.common.util.ParsableByteArray buf, boolean quiet)
            throws androidx.media3.common.ParserException {
        // Seven bytes are the type byte plus the six letters. When fewer remain, the method
        // returns before reading anything.
        if (buf.bytesLeft() < 7) {
            if (!quiet) {
                throw androidx.media3.common.ParserException.createForMalformedContainer("too short header: " + buf.bytesLeft(), null);
            }
            return false;
        }
        // Each read advances the buffer, so a failed check leaves the position partway through the
        // preamble. The letter chain below stops at the first mismatching byte.
        if (buf.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw androidx.media3.common.ParserException.createForMalformedContainer("expected header type " + Integer.toHexString(headerType), null);
            }
            return false;
        }
        if (buf.readUnsignedByte() == 'v'
                && buf.readUnsignedByte() == 'o'
                && buf.readUnsignedByte() == 'r'
                && buf.readUnsignedByte() == 'b'
                && buf.readUnsignedByte() == 'i'
                && buf.readUnsignedByte() == 's') {
            return true;
        }
        if (!quiet) {
            throw androidx.media3.common.ParserException.createForMalformedContainer("expected characters 'vorbis'", null);
        }
        return false;
    }

    /**
     * Shared by every log helper and by formatLogMessage. Java monitors are reentrant, so
     * formatLogMessage taking the lock again while its caller holds it does not block.
     */
    public static final Object logLock = new Object();

    public static void logWarning(String category, String message) {
        synchronized (logLock) {
            Log.w(category, formatLogMessage(message, null));
        }
    }

    public static void logWarningWithCause(String category, String message, Throwable cause) {
        synchronized (logLock) {
            Log.w(category, formatLogMessage(message, cause));
        }
    }

    /**
     * Appends a throwable to message as an indented block. The stack trace is trimmed, tabs become
     * four spaces, each line gets two leading spaces, and a newline ends the block. With a null
     * throwable or an empty trace string, message comes back unchanged.
     */
    public static String formatLogMessage(String message, @Nullable Throwable throwable) {
        String throwableString = null;
        if (throwable != null) {
            synchronized (logLock) {
                Throwable throwCauseForMessage = throwable;
                while (throwCauseForMessage != null) {
                    // The whole cause chain is walked, so a wrapped UnknownHostException, such as
                    // the cause of an IOException, still replaces the full trace with one short
                    // line.
                    if (throwCauseForMessage instanceof UnknownHostException) {
                        throwableString = "UnknownHostException (no network)";
                        break;
                    }
                    throwCauseForMessage = throwCauseForMessage.getCause();
                }
                if (throwableString == null) {
                    throwableString = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                }
            }
        }
        // Example: message "Load failed" with an UnknownHostException gives "Load failed\n
        // UnknownHostException (no network)\n".
        return !TextUtils.isEmpty(throwableString)
                ? message + "\n  " + throwableString.replace("\n", "\n  ") + '\n'
                : message;
    }

    public static void checkArgument(String tag, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(tag);
        }
    }

    /**
     * Zero passes; any negative value throws an IllegalArgumentException with no message.
     */
    public static void checkNonNegative(int checkingValue) {
        if (checkingValue < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(@Nullable Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * Guards onItemSelected(position) behind the stored child-lock password read through
     * PrefManager. Unlock hands the EditText, the PrefManager, the listener and the position to
     * UnlockClickListener, while close and cancel use shared codes 23 and 24.
     */
    public static void showChildLockDialog(Context context, int position, OnItemSelectedListener listener) {
        if (context == null) {
            return;
        }

        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }

        PrefManager session = new PrefManager(context, 20);

        // With no password set, onItemSelected runs at once and no dialog is shown. Any previous
        // dialog has still been dismissed.
        if (session.getPassword().isEmpty()) {
            listener.onItemSelected(position);
            return;
        }

        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHolder.dialog.setContentView(R.layout.dialog_child_count);

        DialogHolder.dialog.findViewById(R.id.iv_close_adult).setOnClickListener(new SharedDialogClickListener(23));
        DialogHolder.dialog.findViewById(R.id.tv_cancel_adult).setOnClickListener(new SharedDialogClickListener(24));
        EditText inputText = DialogHolder.dialog.findViewById(R.id.et_password_adult);
        DialogHolder.dialog.findViewById(R.id.tv_unlock_adult).setOnClickListener(new UnlockClickListener(inputText, context, session, listener, position));

        DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);

        Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

        DialogHolder.dialog.show();
        DialogHolder.dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
    }

    public static void logTrace(String message) {
        synchronized (logLock) {
            formatLogMessage(message, null);
        }
    }

    /**
     * The same two-layout confirmation as showLogoutDialog, with a trash icon and Delete/Cancel
     * labels. DeleteClickListener wraps the caller's listener with mode 0 on TV and 1 otherwise.
     * Any Context is accepted, and only null is rejected.
     */
    public static void showDeleteDialog(Context context, OnDeleteListener listener) {
        if (context == null) {
            return;
        }

        final boolean isTvBox = DeviceUtils.isTvBox(context);
        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }

        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTvBox) {
            DialogHolder.dialog.setContentView(R.layout.dialog_app_tv);

            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_trash);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 6));

            TextView tv_desc = DialogHolder.dialog.findViewById(R.id.tv_dialog_desc);
            tv_desc.setText(R.string.sure_delete);

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
            tv_yes.setText(R.string.delete);
            tv_yes.setOnClickListener(new DeleteClickListener(listener, 0));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
            tv_no.setText(R.string.cancel);
            tv_no.setOnClickListener(new SharedDialogClickListener(5));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            DialogHolder.dialog.show();
            DialogHolder.dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        } else {
            DialogHolder.dialog.setContentView(R.layout.dialog_app);
            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_trash);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 7));

            TextView tv_title = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
            tv_title.setText(R.string.delete);

            TextView tv_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
            tv_msg.setText(R.string.sure_delete);

            ImageView iv_close = DialogHolder.dialog.findViewById(R.id.iv_dialog_close);
            iv_close.setOnClickListener(new SharedDialogClickListener(7));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
            tv_no.setText(R.string.cancel);
            tv_no.setOnClickListener(new SharedDialogClickListener(8));

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
            tv_yes.setText(R.string.delete);
            tv_yes.setOnClickListener(new DeleteClickListener(listener, 1));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

            DialogHolder.dialog.show();
        }
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    /**
     * Off the main thread the work is only queued, so the caller's next statements run before
     * DismissTask does. On the main thread the task completes before this method returns.
     */
    public static void dismissDialog() {
        // Sprawdzamy, czy DialogHolder.dialog nie jest już null, aby uniknąć błędu NullPointerException
        if (DialogHolder.dialog == null) {
            return;
        }
        DismissTask task = new DismissTask(1);
        Looper mainLooper = Looper.myLooper();
        if (mainLooper == Looper.getMainLooper()) {
            // Jeśli jesteśmy na głównym wątku, wykonaj zadanie od razu
            task.run();
        } else {
            // Jeśli jesteśmy na innym wątku, użyj handlera do wykonania na głównym wątku
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    /**
     * Confirmation for reloading data. name travels with listener into ReloadClickListener, mode 0
     * for the TV layout and 1 otherwise. Returns early for a null or finishing activity.
     */
    public static void showReloadDialog(Activity context, String name, ActionTrigger listener) {
        if (context == null || context.isFinishing()) {
            return;
        }

        final boolean isTvBox = DeviceUtils.isTvBox(context);
        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }
        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTvBox) {
            DialogHolder.dialog.setContentView(R.layout.dialog_app_tv);

            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_reset);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 10));

            TextView tv_desc = DialogHolder.dialog.findViewById(R.id.tv_dialog_desc);
            tv_desc.setText(R.string.sure_reload_data);

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(new ReloadClickListener(listener, name, 0));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(new SharedDialogClickListener(20));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            DialogHolder.dialog.show();
            DialogHolder.dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        } else {
            DialogHolder.dialog.setContentView(R.layout.dialog_app);
            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_reset);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 11));

            TextView tv_title = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
            tv_title.setText(R.string.reload_data);

            TextView tv_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
            tv_msg.setText(R.string.sure_reload_data);

            ImageView iv_close = DialogHolder.dialog.findViewById(R.id.iv_dialog_close);
            iv_close.setOnClickListener(new SharedDialogClickListener(21));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(new SharedDialogClickListener(22));

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(new ReloadClickListener(listener, name, 1));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

            DialogHolder.dialog.show();
        }
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    public static void logError(String category, String message) {
        synchronized (logLock) {
            Log.e(category, formatLogMessage(message, null));
        }
    }

    public static void logErrorWithCause(String category, String message, Throwable cause) {
        synchronized (logLock) {
            Log.e(category, formatLogMessage(message, cause));
        }
    }

    /**
     * Throws the Job's CancellationException when the context holds a Job that is no longer
     * active, which covers both cancelled and completed jobs. A context without a Job passes.
     */
    public static final void throwIfJobFailed(kotlin.coroutines.CoroutineContext coroutineContext) {
        kotlinx.coroutines.Job job = coroutineContext.get(kotlinx.coroutines.Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }

    }

    /**
     * The TV branch sets no icon or text and keeps whatever the layout defines, with focus on
     * cancel. The phone branch sets icon, title and message. Yes goes to ActivityClickListener
     * with the activity and mode 0 on TV or 2 on phones, so no caller callback is involved.
     */
    public static void showExitDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }

        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }

        final boolean isTvBox = DeviceUtils.isTvBox(context);
        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTvBox) {
            DialogHolder.dialog.setContentView(R.layout.dialog_app_tv);

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
            tv_yes.setOnClickListener(new ActivityClickListener(context, 0));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
            tv_no.setOnClickListener(new SharedDialogClickListener(0));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

            DialogHolder.dialog.show();
            DialogHolder.dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        } else {
            DialogHolder.dialog.setContentView(R.layout.dialog_app);
            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_exit_to_app);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 3));

            TextView tv_title = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
            tv_title.setText(R.string.exit);

            TextView tv_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
            tv_msg.setText(R.string.sure_exit);

            ImageView iv_close = DialogHolder.dialog.findViewById(R.id.iv_dialog_close);
            iv_close.setOnClickListener(new SharedDialogClickListener(6));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
            tv_no.setOnClickListener(new SharedDialogClickListener(13));

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
            tv_yes.setOnClickListener(new ActivityClickListener(context, 2));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

            DialogHolder.dialog.show();
        }
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    /**
     * Static, so it holds the order last read by showFilterDialog. Each call resets it to false,
     * and it stays false for a type outside 1 to 4.
     */
    public static Boolean orderFlag = false;

    public static void showFilterDialog(Context context, int type, OnFilterListener listener) {
        if (context == null) {
            return;
        }

        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }

        // Read here for the stored order flag and also passed to both FilterClickListeners.
        DataLoader lists = new DataLoader(context, 0);

        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHolder.dialog.setContentView(R.layout.dialog_filter);

        DialogHolder.dialog.findViewById(R.id.iv_close_btn).setOnClickListener(new SharedDialogClickListener(14));

        orderFlag = false;
        // type selects the stored key: 1 live_order, 2 movie_order, 3 series_order, 4
        // episodes_order. Example: type 3 with series_order true checks rd_1, while type 5 always
        // checks rd_2.
        if (type == 1) {
            orderFlag = lists.getBoolean("live_order");
        } else if (type == 2) {
            orderFlag = lists.getBoolean("movie_order");
        } else if (type == 3) {
            orderFlag = lists.getBoolean("series_order");
        } else if (type == 4) {
            orderFlag = lists.getBoolean("episodes_order");
        }

        RadioGroup rg = DialogHolder.dialog.findViewById(R.id.rg);
        // Boolean.TRUE.equals treats a null flag as false.
        if (Boolean.TRUE.equals(orderFlag)) {
            rg.check(R.id.rd_1);
        } else {
            rg.check(R.id.rd_2);
        }

        DialogHolder.dialog.findViewById(R.id.rd_1).setOnClickListener(new SharedDialogClickListener(15));
        DialogHolder.dialog.findViewById(R.id.rd_2).setOnClickListener(new SharedDialogClickListener(16));
        // Cancel and submit share FilterClickListener, told apart by mode 0 and 1. Both get type,
        // lists and the caller's listener.
        DialogHolder.dialog.findViewById(R.id.btn_cancel_filter).setOnClickListener(new FilterClickListener(type, lists, listener, 0));
        DialogHolder.dialog.findViewById(R.id.btn_submit_filter).setOnClickListener(new FilterClickListener(type, lists, listener, 1));

        DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
        Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
        DialogHolder.dialog.show();
        Objects.requireNonNull(DialogHolder.dialog.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
    }

    /**
     * Returns the source itself when the requested capacity and overflow policy need no extra
     * buffering, otherwise wraps it.
     */
    public static final kotlinx.coroutines.flow.Flow createBufferedChannel(
            kotlinx.coroutines.flow.StateFlow channel,
            kotlin.coroutines.CoroutineContext context,
            int capacity,
            kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        // Example: capacity 1 with DROP_OLDEST returns channel as is, while capacity 1 with
        // SUSPEND is wrapped in ChannelFlowOperatorImpl.
        if ((capacity >= 0 && capacity < 2 || capacity == -2) && onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST ||
                (capacity == 0 || capacity == -3) && onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.SUSPEND) {
            // A StateFlow already keeps only its latest value, so these capacity and overflow
            // pairs would change nothing and no extra channel stage is added. Here -2 is
            // Channel.BUFFERED.
            return channel;
        }
        return new kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl(channel, context, capacity, onBufferOverflow);
    }

    /**
     * Loads drawableId from drawableContext, trying the themed path first while
     * themeResolverEnabled is set. A NoClassDefFoundError turns that path off for all later calls,
     * and a Resources.NotFoundException also falls through to the plain lookup. The plain lookup
     * uses theme, or drawableContext's own theme when theme is null.
     */
    public static Drawable getDrawableSafely(Context context,
                                             final Context drawableContext,
                                             final int drawableId,
                                             final Resources.Theme theme) {
        try {
            if (themeResolverEnabled) {
                return getThemedDrawable(drawableContext, drawableId, theme);
            }
        } catch (NoClassDefFoundError e) {
            themeResolverEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown when both contexts report the same package
            // name. For a drawableContext from another package, the drawable is loaded through
            // drawableContext.getDrawable, which uses that context's own theme.
            if (context.getPackageName().equals(drawableContext.getPackageName())) {
                throw e;
            }
            return drawableContext.getDrawable(drawableId);
        } catch (Resources.NotFoundException ex) {
            // falls through to the plain resources lookup below
        }
        Resources.Theme effectiveTheme = theme;
        if (effectiveTheme == null) effectiveTheme = drawableContext.getTheme();

        Resources resources = drawableContext.getResources();
        return resources.getDrawable(drawableId, effectiveTheme);
    }

    /**
     * Creates a future and hands its completer to the given resolver.
     *
     * @param resolver The resolver that receives the completer.
     * @return The future the completer sets.
     */
    public static com.google.common.util.concurrent.ListenableFuture toListenableFuture(androidx.concurrent.futures.CallbackToFutureAdapter.Resolver resolver) {
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(resolver);
    }

    /**
     * Bundle.getBundle returns null both for a missing key and for a value of another type, so
     * both cases end in this IllegalArgumentException. A nested Bundle that is present is returned
     * as is.
     */
    public static final @NonNull Bundle getRequiredBundle(@NonNull Bundle bundle, @NonNull String key) {
        Bundle savedBundle = bundle.getBundle(key);
        if (savedBundle != null) {
            return savedBundle;
        }
        throw new IllegalArgumentException(
                "No valid saved state was found for the key '"
                        + key
                        + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.");
    }

    public static void logDebug(String message) {
        synchronized (logLock) {
            formatLogMessage(message, null);
        }
    }

    /**
     * Passes invokeImmediately = true, so a Job already in the target state runs the handler at
     * once. onCancelling picks the start of cancellation, rather than final completion, as the
     * trigger.
     */
    public static final kotlinx.coroutines.DisposableHandle invokeOnCompletion(kotlinx.coroutines.Job job, boolean onCancelling, kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> handler) {
        return job.invokeOnCompletion(onCancelling, true, handler);
    }

    /**
     * Download prompt whose Yes buttons give the caller's ActionRunnable to DownloadClickListener,
     * mode 2 on TV and 3 otherwise. The phone layout titles it live_not_downloaded and uses
     * want_to_download as the message.
     */
    public static void showDownloadDialog(BaseActivity context, ActionRunnable listener) {
        if (DialogHolder.dialog != null) {
            dismissDialog();
            DialogHolder.dialog = null;
        }

        final boolean isTvBox = DeviceUtils.isTvBox(context);
        DialogHolder.dialog = new Dialog(context);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTvBox) {
            DialogHolder.dialog.setContentView(R.layout.dialog_app_tv);

            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_file_download);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 4));

            TextView tv_desc = DialogHolder.dialog.findViewById(R.id.tv_dialog_desc);
            tv_desc.setText(R.string.want_to_download);

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(new DownloadClickListener(listener, 2));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(new SharedDialogClickListener(2));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            DialogHolder.dialog.show();
            DialogHolder.dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        } else {
            DialogHolder.dialog.setContentView(R.layout.dialog_app);
            ImageView icon_img = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
            icon_img.setImageResource(R.drawable.ic_file_download);
            icon_img.animate().rotation(10f).setDuration(300).withEndAction(new AnimationEndAction(icon_img, 5));

            TextView tv_title = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
            tv_title.setText(R.string.live_not_downloaded);

            TextView tv_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
            tv_msg.setText(R.string.want_to_download);

            ImageView iv_close = DialogHolder.dialog.findViewById(R.id.iv_dialog_close);
            iv_close.setOnClickListener(new SharedDialogClickListener(3));

            TextView tv_no = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(new SharedDialogClickListener(4));

            TextView tv_yes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(new DownloadClickListener(listener, 3));

            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            Objects.requireNonNull(DialogHolder.dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

            DialogHolder.dialog.show();
        }
        Window window = DialogHolder.dialog.getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Symbol instances serve as identity markers; the name only shows up in toString.
     */
    public static final kotlinx.coroutines.internal.Symbol stateNone = new kotlinx.coroutines.internal.Symbol("NONE");

    public abstract float readLevel(Object audioProcessor);

    public abstract void mapPoint(Object fsrMap, float valueRangeMin, float valueRangeMax);

    public abstract void setGain(Object audioProcessor, float gain);

    /**
     * Subclass hook that dispatch runs inside its exception policy.
     */
    public abstract void handleEvent(org.reactivestreams.Subscriber event);

    public static final kotlinx.coroutines.internal.Symbol statePending = new kotlinx.coroutines.internal.Symbol("PENDING");

    /**
     * Callers only ever see a NullPointerException from here. Any other throwable is first passed
     * to Exceptions.throwIfFatal and RxJavaPlugins.onError, then carried as the cause.
     */
    public void dispatch(org.reactivestreams.Subscriber event) {
        try {
            handleEvent(event);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // throwIfFatal rethrows fatal JVM errors, such as VirtualMachineError, directly. Only
            // non-fatal throwables reach RxJavaPlugins.onError and the wrapping below.
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);

            Throwable pe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            pe.initCause(e);

            // Thrown through rethrowUnchecked, whose declared RuntimeException return type lets
            // the throw statement compile. The method never returns normally.
            throw rethrowUnchecked(pe);
        }
    }

    /**
     * The cast to T is erased at runtime, so th is thrown as is, without a ClassCastException and
     * without declaring its checked type.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

}
