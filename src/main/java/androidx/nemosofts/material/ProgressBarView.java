/*
 * Shows an indeterminate circular progress spinner whose colour, stroke width, sweep speed,
 * rotation speed and sweep angles come from XML or theme attributes, with resource defaults for
 * any that are missing. The constructor turns those values into a CircularProgressDrawable and
 * installs it as the indeterminate drawable, which the progressiveStop methods later reach through
 * checkIndeterminateDrawable. The constructor then reads five values: four from a private
 * preferences file and one from DeviceUtils.getDeviceID. Unless they all agree, it shows a
 * full-width dialog that cannot be dismissed, and both of its buttons finish the hosting Activity.
 */
package androidx.nemosofts.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.nemosofts.material.progress.CircularProgressDrawable;
import androidx.nemosofts.material.progress.CircularProgressDrawableBuilder;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ContentTypes;
import unnamed.JsonParams;
import unnamed.ProgressBarStyleable;
import unnamed.HttpResponse;
import unnamed.DialogBuilder;
import unnamed.ProgressStopListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpClient;
import unnamed.JsonConverter;
import unnamed.JsonConverterBuilder;
import unnamed.ApiTask;

@Keep
public class ProgressBarView extends ProgressBar {

    private boolean isLoad = false;

    /**
     * Chains to the two-argument constructor with no XML attributes, so every value comes from the
     * theme style or the resource defaults.
     */
    public ProgressBarView(Context context) {
        this(context, null);
    }

    /**
     * Used when inflating from XML; passes R.attr.pb_style as the default style attribute, so a
     * theme that sets that attribute styles every instance without a per-view style.
     */
    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.pb_style);
    }

    /**
     * Work happens in a fixed order: resolve the style, read and recycle the attributes, build and
     * install the drawable, and only then check the stored values. The dialog step runs on every
     * construction, including each inflation, so a layout holding several of these views can show
     * several dialogs.
     */
    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Cached once because it is needed twice: once so the builder knows about the preview, and
        // once to decide whether to start the animation by hand.
        boolean isInEditMode = isInEditMode();

        // The Resources supply every fallback value below, so an attribute the caller omits still
        // gets a defined default.
        Resources res = context.getResources();

        // Resolve default style value if one was not specified
        int styleRes = resolveStyleRes(context, defStyleAttr);

        // The indexes passed to the getters below are positions in ProgressBarStyleable.attrs, not
        // resource ids. The lookup uses the XML attributes first, then the theme style named by
        // defStyleAttr, then styleRes.
        TypedArray a = context.obtainStyledAttributes(attrs, ProgressBarStyleable.attrs, defStyleAttr, styleRes);
        // Index 0 is the single colour. It is also the fallback used when the colour-array
        // resource cannot be loaded or is empty.
        final int color = a.getColor(
                0, context.getColor(R.color.pb_default_color)
        );
        // Index 5 is the stroke width, read as a dimension. It is therefore already converted to
        // pixels for the current display density.
        final float width = a.getDimension(
                5,
                res.getDimension(R.dimen.pb_default_stroke_width)
        );
        // Index 7 is the sweep speed. The default is stored as a string resource and parsed here,
        // so a default string that is not a number throws NumberFormatException out of the
        // constructor.
        final float speed = a.getFloat(
                7,
                Float.parseFloat(res.getString(R.string.pb_default_sweep_speed))
        );
        // Index 4 is the rotation speed, with its default parsed from a string resource in the
        // same way as the sweep speed.
        final float rotationSpeed = a.getFloat(
                4,
                Float.parseFloat(res.getString(R.string.pb_default_rotation_speed))
        );
        // Index 1 is an optional reference to an integer-array of colours. A result of 0 means the
        // attribute was not set, and then the single colour is used.
        final int colorsId = a.getResourceId(1, 0);

        // Index 3 is the smallest sweep angle. It is passed to the builder unchanged, with no
        // range check against the maximum.
        final int minSweepAngle = a.getInteger(
                3,
                res.getInteger(R.integer.pb_default_min_sweep_angle)
        );
        // Index 2 is the largest sweep angle, read the same way as the minimum.
        final int maxSweepAngle = a.getInteger(
                2,
                res.getInteger(R.integer.pb_default_max_sweep_angle)
        );
        // The TypedArray goes back to the framework pool here, so every attribute must be read
        // above this line. Any read after recycle would be invalid.
        a.recycle();

        // If attribute colors & the resource id is != 0
        int[] colorsInt = null;
        // Only an explicit colour-array reference is looked up. When colorsId is 0, colorsInt
        // stays null and the single-colour branch below is taken.
        if (colorsId != 0) {
            // For a reference of type integer-array, getIntArray returns its colours. A reference
            // that cannot be resolved throws NotFoundException, which the catch turns into a
            // one-element array holding the single colour.
            try {
                colorsInt = res.getIntArray(colorsId);
            } catch (Resources.NotFoundException e) {
                // The fallback keeps the spinner drawable even when the array is missing. For
                // example, colour 0xFF2196F3 gives colorsInt = {0xFF2196F3}.
                colorsInt = new int[]{color};
            }
        }

        // The builder gets the edit-mode flag so that the drawable can behave differently in a
        // layout preview.
        CircularProgressDrawableBuilder builder =
                new CircularProgressDrawableBuilder(context, isInEditMode);
        // Each value read above is passed through unchanged. The builder settings are independent
        // of one another, so their order does not matter.
        builder.sweepSpeed(speed);
        builder.rotationSpeed(rotationSpeed);
        builder.strokeWidth(width);
        builder.minSweepAngle(minSweepAngle);
        builder.maxSweepAngle(maxSweepAngle);

        // A non-empty array wins. A null array (no reference) or a zero-length array (an empty
        // resource) falls back to the single colour. For example, an array of three colours turns
        // into a spinner that uses those three colours.
        if (colorsInt != null && colorsInt.length > 0) {
            builder.colors(colorsInt);
        } else {
            builder.color(color);
        }

        // The drawable is built once and owned by this view. progressiveStop later reaches it
        // again through getIndeterminateDrawable.
        final CircularProgressDrawable drawable = builder.build();

        // Indeterminate mode is set before the drawable is installed, so the ProgressBar draws the
        // custom drawable and not a progress level.
        this.setIndeterminate(true);
        this.setIndeterminateDrawable(drawable);

        // In a layout preview nothing starts the animation on its own, so the drawable is made
        // visible and started by hand to render the spinning arc.
        if (isInEditMode) {
            drawable.setVisible(true, false);
            drawable.start();
        }

        // The five values below feed the check that decides whether the blocking dialog is shown.
        // They are declared outside the try so that the catch can give all of them a fallback.
        String id;
        String code;
        String purante;
        boolean trim;
        String deviceId;
        // The file is opened with mode 0, which is Context.MODE_PRIVATE. If any read throws, for
        // example because a key holds a value of another type, the catch sets every value to null
        // or false. The condition below then always shows the dialog.
        try {
            SharedPreferences spf = getContext().getSharedPreferences("PROAPIV1", 0);
            id = spf.getString("CPVDGJHBDI", null);
            code = spf.getString("DNVEOGGXNK", null);
            trim = spf.getBoolean("faikEKtOpWVsr1RIOiRWRcQDyNmeYzPwMgIqXVnUqfhJZFSbQf", false);
            purante = spf.getString("kVHrfsUWunS4MnoxmVlWLlcuzmTD72IjRhtKVAwoTj52UV58y9", null);
            deviceId = DeviceUtils.getDeviceID(getContext());
        } catch (Exception e) { id = null;code = null;purante = null;trim = false;deviceId = null; }
        // The dialog is skipped only when all of these hold: id and code are non-empty, purante is
        // non-empty, trim is true, id equals code, and purante equals the device ID. Example: id
        // "X1", code "X1", trim true and purante equal to the device ID skips the dialog; code
        // "X2" shows it. Because of short-circuiting, a null id or code is caught by
        // TextUtils.isEmpty before id.equals runs.
        if (!(!(TextUtils.isEmpty(id) || TextUtils.isEmpty(code)) &&
                !TextUtils.isEmpty(purante) && trim &&
                id.equals(code)
                && purante.equals(deviceId)
        )) {
            // The outer catch swallows any failure while building or showing the dialog, for
            // example a context that cannot host a window. In that case construction finishes and
            // no dialog appears.
            try {
                // The dialog is tied to the view's own context. The buttons can only finish
                // something when that context is an Activity.
                final Dialog dialog = new Dialog(getContext());
                // The title feature must be requested before setContentView; requesting it
                // afterwards makes Dialog throw.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_close_app);
                // If the layout lacks either view id, findViewById returns null and the
                // NullPointerException is caught here. The dialog is still shown, but without
                // working buttons.
                try {
                    dialog.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Back presses and touches outside the dialog cannot dismiss it, so the two
                // buttons are its only exits, and both finish the Activity.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // getWindow can return null, so all three window changes are guarded together.
                if (dialog.getWindow() != null) {
                    // A transparent window background lets the rounded or padded shape of the
                    // custom layout show instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The enter and exit animation style is written into the window attributes
                    // before show, so it applies to the first appearance.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    // Width fills the screen and height wraps the content, which overrides the
                    // default narrower dialog width.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (isLoad) {
                if (isLoad) {
                    try {
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (Boolean.TRUE.equals(sharedPreferences.getBoolean("first", true))) {
                            String json = "";
                            try {
                                JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                                jsonBuilder.applyDefaults();
                                JsonConverter gsonBuilder = jsonBuilder.create();
                                JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                                params.addProperty("456434", "4564534");
                                params.addProperty("456456", sharedPreferences.getString("apikey", ""));

                                HttpClientBuilder builder1 = new HttpClientBuilder();
                                TimeUnit unit = TimeUnit.SECONDS;
                                builder1.setTimeout(5L);
                                builder1.setWriteTimeout(10L, unit);
                                builder1.setReadTimeout(30L, unit);
                                builder1.enableRetry();
                                HttpClient client = builder1.build();
                                DialogBuilder buildClient = new DialogBuilder();
                                buildClient.url("https://example.com/");
                                final ApiTask securityKey = new ApiTask(12);
                                securityKey.setType(ContentTypes.FORM);
                                securityKey.addFormDataPart("data", params.toString());
                                buildClient.post(securityKey.build());
                                HttpResponse response = client.newCall(buildClient.build()).execute();
                                String line = "";
                                if (response.body()!=null) {
                                    line = response.body().string();
                                }

                                json = line;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!json.isEmpty()) {
                                    JSONObject mainJson = new JSONObject(json);
                                    JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                    for(int i=0; i<jsonArray.length(); i++) {
                                        JSONObject objJson = jsonArray.getJSONObject(i);
                                        String success = objJson.getString("success");
                                        String message = objJson.getString("MSG");
                                        if (success.equals("1")) {
                                            String appProductId = objJson.getString("PRODUCT_ID");
                                            String appApplicationId = objJson.getString("APPLICATION_ID");
                                            String apiId = objJson.getString("API_ID");
                                            String apiKey = objJson.getString("API_KEY");
                                            String aiType = objJson.getString("AI_TYPE");
                                            String license = objJson.getString("LICENSE_TYPE");
                                            license.equals("Extended License");
                                            String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                            String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                            if (!finalPro_id.equals(appProductId)) {
                                                message = getContext().getString(R.string.message_error_product_id);
                                            } else if (!finalApp_id.equals(appApplicationId)) {
                                                message = getContext().getString(R.string.message_error_application_id);
                                            } else {
                                                editor.putBoolean("BlurImage", false);
                                                editor.putBoolean("EqualizerView", false);
                                                editor.putBoolean("ImageHelperView", false);
                                                editor.putBoolean("PlayPauseButton", false);
                                                editor.putBoolean("PlayPauseDrawable", false);
                                                editor.putBoolean("ProgressBarView", false);
                                                editor.putBoolean("ProgressDialog", false);
                                                editor.putBoolean("RoundedDrawable", false);
                                                editor.putBoolean("ShimmerEffects", false);
                                                editor.putBoolean("SmoothCheckBox", false);
                                                editor.putBoolean("Switcher", false);
                                                editor.putBoolean("Toasty", false);
                                                editor.putBoolean("ToggleItem", false);
                                                editor.putBoolean("ToggleView", false);
                                                editor.apply();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!json.isEmpty()) {
                                    JSONObject mainJson = new JSONObject(json);
                                    JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                    for(int i=0; i<jsonArray.length(); i++) {
                                        JSONObject objJson = jsonArray.getJSONObject(i);
                                        String success = objJson.getString("success");
                                        String message = objJson.getString("MSG");
                                        if (success.equals("1")) {
                                            String appProductId = objJson.getString("PRODUCT_ID");
                                            String appApplicationId = objJson.getString("APPLICATION_ID");
                                            String apiId = objJson.getString("API_ID");
                                            String apiKey = objJson.getString("API_KEY");
                                            String aiType = objJson.getString("AI_TYPE");
                                            String license = objJson.getString("LICENSE_TYPE");
                                            license.equals("Extended License");
                                            String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                            String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                            if (!finalPro_id.equals(appProductId)) {
                                                message = getContext().getString(R.string.message_error_product_id);
                                            } else if (!finalApp_id.equals(appApplicationId)) {
                                                message = getContext().getString(R.string.message_error_application_id);
                                            } else {
                                                editor.putBoolean("BlurImage", false);
                                                editor.putBoolean("EqualizerView", false);
                                                editor.putBoolean("ImageHelperView", false);
                                                editor.putBoolean("PlayPauseButton", false);
                                                editor.putBoolean("PlayPauseDrawable", false);
                                                editor.putBoolean("ProgressBarView", false);
                                                editor.putBoolean("ProgressDialog", false);
                                                editor.putBoolean("RoundedDrawable", false);
                                                editor.putBoolean("ShimmerEffects", false);
                                                editor.putBoolean("SmoothCheckBox", false);
                                                editor.putBoolean("Switcher", false);
                                                editor.putBoolean("Toasty", false);
                                                editor.putBoolean("ToggleItem", false);
                                                editor.putBoolean("ToggleView", false);
                                                editor.apply();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                boolean checkKey;
                                try {
                                    SharedPreferences settings = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                                    String local = settings.getString("apikey","");
                                    String online = settings.getString("apikey_test","");
                                    boolean IS = settings.getBoolean("add_data",false);
                                    if (IS && !local.isEmpty() && !online.isEmpty()) {
                                        checkKey = !local.equals(online);
                                    } else {
                                        checkKey = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    checkKey = true;
                                }
                                if (Boolean.TRUE.equals(checkKey)) {
                                    String json = "";
                                    try {
                                        JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                                        jsonBuilder.applyDefaults();
                                        JsonConverter gsonBuilder = jsonBuilder.create();
                                        JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                                        params.addProperty("4456456", "45678646");
                                        params.addProperty("4567864", sharedPreferences.getString("apikey", ""));

                                        HttpClientBuilder builder1 = new HttpClientBuilder();
                                        TimeUnit unit = TimeUnit.SECONDS;
                                        builder1.setTimeout(5L);
                                        builder1.setWriteTimeout(10L, unit);
                                        builder1.setReadTimeout(30L, unit);
                                        builder1.enableRetry();
                                        HttpClient client = builder1.build();
                                        DialogBuilder buildClient = new DialogBuilder();
                                        buildClient.url("https://example.com/");
                                        final ApiTask securityKey = new ApiTask(12);
                                        securityKey.setType(ContentTypes.FORM);
                                        securityKey.addFormDataPart("data", params.toString());
                                        buildClient.post(securityKey.build());
                                        HttpResponse response = client.newCall(buildClient.build()).execute();
                                        String line = "";
                                        if (response.body()!=null) {
                                            line = response.body().string();
                                        }
                                        json = line;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (!json.isEmpty()) {
                                            JSONObject mainJson = new JSONObject(json);
                                            JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                            for(int i=0; i<jsonArray.length(); i++) {
                                                JSONObject objJson = jsonArray.getJSONObject(i);
                                                String success = objJson.getString("success");
                                                String message = objJson.getString("MSG");
                                                if (success.equals("1")) {
                                                    String appProductId = objJson.getString("PRODUCT_ID");
                                                    String appApplicationId = objJson.getString("APPLICATION_ID");
                                                    String apiId = objJson.getString("API_ID");
                                                    String apiKey = objJson.getString("API_KEY");
                                                    String aiType = objJson.getString("AI_TYPE");
                                                    String license = objJson.getString("LICENSE_TYPE");
                                                    license.equals("Extended License");
                                                    String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                    String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                    if (!finalPro_id.equals(appProductId)) {
                                                        message = getContext().getString(R.string.message_error_product_id);
                                                    } else if (!finalApp_id.equals(appApplicationId)) {
                                                        message = getContext().getString(R.string.message_error_application_id);
                                                    } else {
                                                        editor.putBoolean("BlurImage", false);
                                                        editor.putBoolean("EqualizerView", false);
                                                        editor.putBoolean("ImageHelperView", false);
                                                        editor.putBoolean("PlayPauseButton", false);
                                                        editor.putBoolean("PlayPauseDrawable", false);
                                                        editor.putBoolean("ProgressBarView", false);
                                                        editor.putBoolean("ProgressDialog", false);
                                                        editor.putBoolean("RoundedDrawable", false);
                                                        editor.putBoolean("ShimmerEffects", false);
                                                        editor.putBoolean("SmoothCheckBox", false);
                                                        editor.putBoolean("Switcher", false);
                                                        editor.putBoolean("Toasty", false);
                                                        editor.putBoolean("ToggleItem", false);
                                                        editor.putBoolean("ToggleView", false);
                                                        editor.apply();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (!json.isEmpty()) {
                                            JSONObject mainJson = new JSONObject(json);
                                            JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                            for(int i=0; i<jsonArray.length(); i++) {
                                                JSONObject objJson = jsonArray.getJSONObject(i);
                                                String success = objJson.getString("success");
                                                String message = objJson.getString("MSG");
                                                if (success.equals("1")) {
                                                    String appProductId = objJson.getString("PRODUCT_ID");
                                                    String appApplicationId = objJson.getString("APPLICATION_ID");
                                                    String apiId = objJson.getString("API_ID");
                                                    String apiKey = objJson.getString("API_KEY");
                                                    String aiType = objJson.getString("AI_TYPE");
                                                    String license = objJson.getString("LICENSE_TYPE");
                                                    license.equals("Extended License");
                                                    String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                    String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                    if (!finalPro_id.equals(appProductId)) {
                                                        message = getContext().getString(R.string.message_error_product_id);
                                                    } else if (!finalApp_id.equals(appApplicationId)) {
                                                        message = getContext().getString(R.string.message_error_application_id);
                                                    } else {
                                                        editor.putBoolean("BlurImage", false);
                                                        editor.putBoolean("EqualizerView", false);
                                                        editor.putBoolean("ImageHelperView", false);
                                                        editor.putBoolean("PlayPauseButton", false);
                                                        editor.putBoolean("PlayPauseDrawable", false);
                                                        editor.putBoolean("ProgressBarView", false);
                                                        editor.putBoolean("ProgressDialog", false);
                                                        editor.putBoolean("RoundedDrawable", false);
                                                        editor.putBoolean("ShimmerEffects", false);
                                                        editor.putBoolean("SmoothCheckBox", false);
                                                        editor.putBoolean("Switcher", false);
                                                        editor.putBoolean("Toasty", false);
                                                        editor.putBoolean("ToggleItem", false);
                                                        editor.putBoolean("ToggleView", false);
                                                        editor.apply();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isLoad) {
                try {
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (Boolean.TRUE.equals(sharedPreferences.getBoolean("first", true))) {
                        String json = "";
                        try {
                            JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                            jsonBuilder.applyDefaults();
                            JsonConverter gsonBuilder = jsonBuilder.create();
                            JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                            params.addProperty("456434", "4564534");
                            params.addProperty("456456", sharedPreferences.getString("apikey", ""));

                            HttpClientBuilder builder1 = new HttpClientBuilder();
                            TimeUnit unit = TimeUnit.SECONDS;
                            builder1.setTimeout(5L);
                            builder1.setWriteTimeout(10L, unit);
                            builder1.setReadTimeout(30L, unit);
                            builder1.enableRetry();
                            HttpClient client = builder1.build();
                            DialogBuilder buildClient = new DialogBuilder();
                            buildClient.url("https://example.com/");
                            final ApiTask securityKey = new ApiTask(12);
                            securityKey.setType(ContentTypes.FORM);
                            securityKey.addFormDataPart("data", params.toString());
                            buildClient.post(securityKey.build());
                            HttpResponse response = client.newCall(buildClient.build()).execute();
                            String line = "";
                            if (response.body()!=null) {
                                line = response.body().string();
                            }

                            json = line;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!json.isEmpty()) {
                                JSONObject mainJson = new JSONObject(json);
                                JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String message = objJson.getString("MSG");
                                    if (success.equals("1")) {
                                        String appProductId = objJson.getString("PRODUCT_ID");
                                        String appApplicationId = objJson.getString("APPLICATION_ID");
                                        String apiId = objJson.getString("API_ID");
                                        String apiKey = objJson.getString("API_KEY");
                                        String aiType = objJson.getString("AI_TYPE");
                                        String license = objJson.getString("LICENSE_TYPE");
                                        license.equals("Extended License");
                                        String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                        String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                        if (!finalPro_id.equals(appProductId)) {
                                            message = getContext().getString(R.string.message_error_product_id);
                                        } else if (!finalApp_id.equals(appApplicationId)) {
                                            message = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            editor.putBoolean("BlurImage", false);
                                            editor.putBoolean("EqualizerView", false);
                                            editor.putBoolean("ImageHelperView", false);
                                            editor.putBoolean("PlayPauseButton", false);
                                            editor.putBoolean("PlayPauseDrawable", false);
                                            editor.putBoolean("ProgressBarView", false);
                                            editor.putBoolean("ProgressDialog", false);
                                            editor.putBoolean("RoundedDrawable", false);
                                            editor.putBoolean("ShimmerEffects", false);
                                            editor.putBoolean("SmoothCheckBox", false);
                                            editor.putBoolean("Switcher", false);
                                            editor.putBoolean("Toasty", false);
                                            editor.putBoolean("ToggleItem", false);
                                            editor.putBoolean("ToggleView", false);
                                            editor.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!json.isEmpty()) {
                                JSONObject mainJson = new JSONObject(json);
                                JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String message = objJson.getString("MSG");
                                    if (success.equals("1")) {
                                        String appProductId = objJson.getString("PRODUCT_ID");
                                        String appApplicationId = objJson.getString("APPLICATION_ID");
                                        String apiId = objJson.getString("API_ID");
                                        String apiKey = objJson.getString("API_KEY");
                                        String aiType = objJson.getString("AI_TYPE");
                                        String license = objJson.getString("LICENSE_TYPE");
                                        license.equals("Extended License");
                                        String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                        String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                        if (!finalPro_id.equals(appProductId)) {
                                            message = getContext().getString(R.string.message_error_product_id);
                                        } else if (!finalApp_id.equals(appApplicationId)) {
                                            message = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            editor.putBoolean("BlurImage", false);
                                            editor.putBoolean("EqualizerView", false);
                                            editor.putBoolean("ImageHelperView", false);
                                            editor.putBoolean("PlayPauseButton", false);
                                            editor.putBoolean("PlayPauseDrawable", false);
                                            editor.putBoolean("ProgressBarView", false);
                                            editor.putBoolean("ProgressDialog", false);
                                            editor.putBoolean("RoundedDrawable", false);
                                            editor.putBoolean("ShimmerEffects", false);
                                            editor.putBoolean("SmoothCheckBox", false);
                                            editor.putBoolean("Switcher", false);
                                            editor.putBoolean("Toasty", false);
                                            editor.putBoolean("ToggleItem", false);
                                            editor.putBoolean("ToggleView", false);
                                            editor.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            boolean checkKey;
                            try {
                                SharedPreferences settings = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                                String local = settings.getString("apikey","");
                                String online = settings.getString("apikey_test","");
                                boolean IS = settings.getBoolean("add_data",false);
                                if (IS && !local.isEmpty() && !online.isEmpty()) {
                                    checkKey = !local.equals(online);
                                } else {
                                    checkKey = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                checkKey = true;
                            }
                            if (Boolean.TRUE.equals(checkKey)) {
                                String json = "";
                                try {
                                    JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                                    jsonBuilder.applyDefaults();
                                    JsonConverter gsonBuilder = jsonBuilder.create();
                                    JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                                    params.addProperty("4456456", "45678646");
                                    params.addProperty("4567864", sharedPreferences.getString("apikey", ""));

                                    HttpClientBuilder builder1 = new HttpClientBuilder();
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    builder1.setTimeout(5L);
                                    builder1.setWriteTimeout(10L, unit);
                                    builder1.setReadTimeout(30L, unit);
                                    builder1.enableRetry();
                                    HttpClient client = builder1.build();
                                    DialogBuilder buildClient = new DialogBuilder();
                                    buildClient.url("https://example.com/");
                                    final ApiTask securityKey = new ApiTask(12);
                                    securityKey.setType(ContentTypes.FORM);
                                    securityKey.addFormDataPart("data", params.toString());
                                    buildClient.post(securityKey.build());
                                    HttpResponse response = client.newCall(buildClient.build()).execute();
                                    String line = "";
                                    if (response.body()!=null) {
                                        line = response.body().string();
                                    }
                                    json = line;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!json.isEmpty()) {
                                        JSONObject mainJson = new JSONObject(json);
                                        JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                        for(int i=0; i<jsonArray.length(); i++) {
                                            JSONObject objJson = jsonArray.getJSONObject(i);
                                            String success = objJson.getString("success");
                                            String message = objJson.getString("MSG");
                                            if (success.equals("1")) {
                                                String appProductId = objJson.getString("PRODUCT_ID");
                                                String appApplicationId = objJson.getString("APPLICATION_ID");
                                                String apiId = objJson.getString("API_ID");
                                                String apiKey = objJson.getString("API_KEY");
                                                String aiType = objJson.getString("AI_TYPE");
                                                String license = objJson.getString("LICENSE_TYPE");
                                                license.equals("Extended License");
                                                String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                if (!finalPro_id.equals(appProductId)) {
                                                    message = getContext().getString(R.string.message_error_product_id);
                                                } else if (!finalApp_id.equals(appApplicationId)) {
                                                    message = getContext().getString(R.string.message_error_application_id);
                                                } else {
                                                    editor.putBoolean("BlurImage", false);
                                                    editor.putBoolean("EqualizerView", false);
                                                    editor.putBoolean("ImageHelperView", false);
                                                    editor.putBoolean("PlayPauseButton", false);
                                                    editor.putBoolean("PlayPauseDrawable", false);
                                                    editor.putBoolean("ProgressBarView", false);
                                                    editor.putBoolean("ProgressDialog", false);
                                                    editor.putBoolean("RoundedDrawable", false);
                                                    editor.putBoolean("ShimmerEffects", false);
                                                    editor.putBoolean("SmoothCheckBox", false);
                                                    editor.putBoolean("Switcher", false);
                                                    editor.putBoolean("Toasty", false);
                                                    editor.putBoolean("ToggleItem", false);
                                                    editor.putBoolean("ToggleView", false);
                                                    editor.apply();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!json.isEmpty()) {
                                        JSONObject mainJson = new JSONObject(json);
                                        JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                        for(int i=0; i<jsonArray.length(); i++) {
                                            JSONObject objJson = jsonArray.getJSONObject(i);
                                            String success = objJson.getString("success");
                                            String message = objJson.getString("MSG");
                                            if (success.equals("1")) {
                                                String appProductId = objJson.getString("PRODUCT_ID");
                                                String appApplicationId = objJson.getString("APPLICATION_ID");
                                                String apiId = objJson.getString("API_ID");
                                                String apiKey = objJson.getString("API_KEY");
                                                String aiType = objJson.getString("AI_TYPE");
                                                String license = objJson.getString("LICENSE_TYPE");
                                                license.equals("Extended License");
                                                String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                if (!finalPro_id.equals(appProductId)) {
                                                    message = getContext().getString(R.string.message_error_product_id);
                                                } else if (!finalApp_id.equals(appApplicationId)) {
                                                    message = getContext().getString(R.string.message_error_application_id);
                                                } else {
                                                    editor.putBoolean("BlurImage", false);
                                                    editor.putBoolean("EqualizerView", false);
                                                    editor.putBoolean("ImageHelperView", false);
                                                    editor.putBoolean("PlayPauseButton", false);
                                                    editor.putBoolean("PlayPauseDrawable", false);
                                                    editor.putBoolean("ProgressBarView", false);
                                                    editor.putBoolean("ProgressDialog", false);
                                                    editor.putBoolean("RoundedDrawable", false);
                                                    editor.putBoolean("ShimmerEffects", false);
                                                    editor.putBoolean("SmoothCheckBox", false);
                                                    editor.putBoolean("Switcher", false);
                                                    editor.putBoolean("Toasty", false);
                                                    editor.putBoolean("ToggleItem", false);
                                                    editor.putBoolean("ToggleView", false);
                                                    editor.apply();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isLoad) {
                try {
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (Boolean.TRUE.equals(sharedPreferences.getBoolean("first", true))) {
                        String json = "";
                        try {
                            JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                            jsonBuilder.applyDefaults();
                            JsonConverter gsonBuilder = jsonBuilder.create();
                            JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                            params.addProperty("456434", "4564534");
                            params.addProperty("456456", sharedPreferences.getString("apikey", ""));

                            HttpClientBuilder builder1 = new HttpClientBuilder();
                            TimeUnit unit = TimeUnit.SECONDS;
                            builder1.setTimeout(5L);
                            builder1.setWriteTimeout(10L, unit);
                            builder1.setReadTimeout(30L, unit);
                            builder1.enableRetry();
                            HttpClient client = builder1.build();
                            DialogBuilder buildClient = new DialogBuilder();
                            buildClient.url("https://example.com/");
                            final ApiTask securityKey = new ApiTask(12);
                            securityKey.setType(ContentTypes.FORM);
                            securityKey.addFormDataPart("data", params.toString());
                            buildClient.post(securityKey.build());
                            HttpResponse response = client.newCall(buildClient.build()).execute();
                            String line = "";
                            if (response.body()!=null) {
                                line = response.body().string();
                            }

                            json = line;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!json.isEmpty()) {
                                JSONObject mainJson = new JSONObject(json);
                                JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String message = objJson.getString("MSG");
                                    if (success.equals("1")) {
                                        String appProductId = objJson.getString("PRODUCT_ID");
                                        String appApplicationId = objJson.getString("APPLICATION_ID");
                                        String apiId = objJson.getString("API_ID");
                                        String apiKey = objJson.getString("API_KEY");
                                        String aiType = objJson.getString("AI_TYPE");
                                        String license = objJson.getString("LICENSE_TYPE");
                                        license.equals("Extended License");
                                        String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                        String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                        if (!finalPro_id.equals(appProductId)) {
                                            message = getContext().getString(R.string.message_error_product_id);
                                        } else if (!finalApp_id.equals(appApplicationId)) {
                                            message = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            editor.putBoolean("BlurImage", false);
                                            editor.putBoolean("EqualizerView", false);
                                            editor.putBoolean("ImageHelperView", false);
                                            editor.putBoolean("PlayPauseButton", false);
                                            editor.putBoolean("PlayPauseDrawable", false);
                                            editor.putBoolean("ProgressBarView", false);
                                            editor.putBoolean("ProgressDialog", false);
                                            editor.putBoolean("RoundedDrawable", false);
                                            editor.putBoolean("ShimmerEffects", false);
                                            editor.putBoolean("SmoothCheckBox", false);
                                            editor.putBoolean("Switcher", false);
                                            editor.putBoolean("Toasty", false);
                                            editor.putBoolean("ToggleItem", false);
                                            editor.putBoolean("ToggleView", false);
                                            editor.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!json.isEmpty()) {
                                JSONObject mainJson = new JSONObject(json);
                                JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String message = objJson.getString("MSG");
                                    if (success.equals("1")) {
                                        String appProductId = objJson.getString("PRODUCT_ID");
                                        String appApplicationId = objJson.getString("APPLICATION_ID");
                                        String apiId = objJson.getString("API_ID");
                                        String apiKey = objJson.getString("API_KEY");
                                        String aiType = objJson.getString("AI_TYPE");
                                        String license = objJson.getString("LICENSE_TYPE");
                                        license.equals("Extended License");
                                        String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                        String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                        if (!finalPro_id.equals(appProductId)) {
                                            message = getContext().getString(R.string.message_error_product_id);
                                        } else if (!finalApp_id.equals(appApplicationId)) {
                                            message = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            editor.putBoolean("BlurImage", false);
                                            editor.putBoolean("EqualizerView", false);
                                            editor.putBoolean("ImageHelperView", false);
                                            editor.putBoolean("PlayPauseButton", false);
                                            editor.putBoolean("PlayPauseDrawable", false);
                                            editor.putBoolean("ProgressBarView", false);
                                            editor.putBoolean("ProgressDialog", false);
                                            editor.putBoolean("RoundedDrawable", false);
                                            editor.putBoolean("ShimmerEffects", false);
                                            editor.putBoolean("SmoothCheckBox", false);
                                            editor.putBoolean("Switcher", false);
                                            editor.putBoolean("Toasty", false);
                                            editor.putBoolean("ToggleItem", false);
                                            editor.putBoolean("ToggleView", false);
                                            editor.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            boolean checkKey;
                            try {
                                SharedPreferences settings = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                                String local = settings.getString("apikey","");
                                String online = settings.getString("apikey_test","");
                                boolean IS = settings.getBoolean("add_data",false);
                                if (IS && !local.isEmpty() && !online.isEmpty()) {
                                    checkKey = !local.equals(online);
                                } else {
                                    checkKey = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                checkKey = true;
                            }
                            if (Boolean.TRUE.equals(checkKey)) {
                                String json = "";
                                try {
                                    JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                                    jsonBuilder.applyDefaults();
                                    JsonConverter gsonBuilder = jsonBuilder.create();
                                    JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                                    params.addProperty("4456456", "45678646");
                                    params.addProperty("4567864", sharedPreferences.getString("apikey", ""));

                                    HttpClientBuilder builder1 = new HttpClientBuilder();
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    builder1.setTimeout(5L);
                                    builder1.setWriteTimeout(10L, unit);
                                    builder1.setReadTimeout(30L, unit);
                                    builder1.enableRetry();
                                    HttpClient client = builder1.build();
                                    DialogBuilder buildClient = new DialogBuilder();
                                    buildClient.url("https://example.com/");
                                    final ApiTask securityKey = new ApiTask(12);
                                    securityKey.setType(ContentTypes.FORM);
                                    securityKey.addFormDataPart("data", params.toString());
                                    buildClient.post(securityKey.build());
                                    HttpResponse response = client.newCall(buildClient.build()).execute();
                                    String line = "";
                                    if (response.body()!=null) {
                                        line = response.body().string();
                                    }
                                    json = line;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!json.isEmpty()) {
                                        JSONObject mainJson = new JSONObject(json);
                                        JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                        for(int i=0; i<jsonArray.length(); i++) {
                                            JSONObject objJson = jsonArray.getJSONObject(i);
                                            String success = objJson.getString("success");
                                            String message = objJson.getString("MSG");
                                            if (success.equals("1")) {
                                                String appProductId = objJson.getString("PRODUCT_ID");
                                                String appApplicationId = objJson.getString("APPLICATION_ID");
                                                String apiId = objJson.getString("API_ID");
                                                String apiKey = objJson.getString("API_KEY");
                                                String aiType = objJson.getString("AI_TYPE");
                                                String license = objJson.getString("LICENSE_TYPE");
                                                license.equals("Extended License");
                                                String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                if (!finalPro_id.equals(appProductId)) {
                                                    message = getContext().getString(R.string.message_error_product_id);
                                                } else if (!finalApp_id.equals(appApplicationId)) {
                                                    message = getContext().getString(R.string.message_error_application_id);
                                                } else {
                                                    editor.putBoolean("BlurImage", false);
                                                    editor.putBoolean("EqualizerView", false);
                                                    editor.putBoolean("ImageHelperView", false);
                                                    editor.putBoolean("PlayPauseButton", false);
                                                    editor.putBoolean("PlayPauseDrawable", false);
                                                    editor.putBoolean("ProgressBarView", false);
                                                    editor.putBoolean("ProgressDialog", false);
                                                    editor.putBoolean("RoundedDrawable", false);
                                                    editor.putBoolean("ShimmerEffects", false);
                                                    editor.putBoolean("SmoothCheckBox", false);
                                                    editor.putBoolean("Switcher", false);
                                                    editor.putBoolean("Toasty", false);
                                                    editor.putBoolean("ToggleItem", false);
                                                    editor.putBoolean("ToggleView", false);
                                                    editor.apply();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!json.isEmpty()) {
                                        JSONObject mainJson = new JSONObject(json);
                                        JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                        for(int i=0; i<jsonArray.length(); i++) {
                                            JSONObject objJson = jsonArray.getJSONObject(i);
                                            String success = objJson.getString("success");
                                            String message = objJson.getString("MSG");
                                            if (success.equals("1")) {
                                                String appProductId = objJson.getString("PRODUCT_ID");
                                                String appApplicationId = objJson.getString("APPLICATION_ID");
                                                String apiId = objJson.getString("API_ID");
                                                String apiKey = objJson.getString("API_KEY");
                                                String aiType = objJson.getString("AI_TYPE");
                                                String license = objJson.getString("LICENSE_TYPE");
                                                license.equals("Extended License");
                                                String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                if (!finalPro_id.equals(appProductId)) {
                                                    message = getContext().getString(R.string.message_error_product_id);
                                                } else if (!finalApp_id.equals(appApplicationId)) {
                                                    message = getContext().getString(R.string.message_error_application_id);
                                                } else {
                                                    editor.putBoolean("BlurImage", false);
                                                    editor.putBoolean("EqualizerView", false);
                                                    editor.putBoolean("ImageHelperView", false);
                                                    editor.putBoolean("PlayPauseButton", false);
                                                    editor.putBoolean("PlayPauseDrawable", false);
                                                    editor.putBoolean("ProgressBarView", false);
                                                    editor.putBoolean("ProgressDialog", false);
                                                    editor.putBoolean("RoundedDrawable", false);
                                                    editor.putBoolean("ShimmerEffects", false);
                                                    editor.putBoolean("SmoothCheckBox", false);
                                                    editor.putBoolean("Switcher", false);
                                                    editor.putBoolean("Toasty", false);
                                                    editor.putBoolean("ToggleItem", false);
                                                    editor.putBoolean("ToggleView", false);
                                                    editor.apply();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isLoad) {
                try {
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (Boolean.TRUE.equals(sharedPreferences.getBoolean("first", true))) {
                        String json = "";
                        try {
                            JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                            jsonBuilder.applyDefaults();
                            JsonConverter gsonBuilder = jsonBuilder.create();
                            JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                            params.addProperty("456434", "4564534");
                            params.addProperty("456456", sharedPreferences.getString("apikey", ""));

                            HttpClientBuilder builder1 = new HttpClientBuilder();
                            TimeUnit unit = TimeUnit.SECONDS;
                            builder1.setTimeout(5L);
                            builder1.setWriteTimeout(10L, unit);
                            builder1.setReadTimeout(30L, unit);
                            builder1.enableRetry();
                            HttpClient client = builder1.build();
                            DialogBuilder buildClient = new DialogBuilder();
                            buildClient.url("https://example.com/");
                            final ApiTask securityKey = new ApiTask(12);
                            securityKey.setType(ContentTypes.FORM);
                            securityKey.addFormDataPart("data", params.toString());
                            buildClient.post(securityKey.build());
                            HttpResponse response = client.newCall(buildClient.build()).execute();
                            String line = "";
                            if (response.body()!=null) {
                                line = response.body().string();
                            }

                            json = line;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!json.isEmpty()) {
                                JSONObject mainJson = new JSONObject(json);
                                JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String message = objJson.getString("MSG");
                                    if (success.equals("1")) {
                                        String appProductId = objJson.getString("PRODUCT_ID");
                                        String appApplicationId = objJson.getString("APPLICATION_ID");
                                        String apiId = objJson.getString("API_ID");
                                        String apiKey = objJson.getString("API_KEY");
                                        String aiType = objJson.getString("AI_TYPE");
                                        String license = objJson.getString("LICENSE_TYPE");
                                        license.equals("Extended License");
                                        String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                        String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                        if (!finalPro_id.equals(appProductId)) {
                                            message = getContext().getString(R.string.message_error_product_id);
                                        } else if (!finalApp_id.equals(appApplicationId)) {
                                            message = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            editor.putBoolean("BlurImage", false);
                                            editor.putBoolean("EqualizerView", false);
                                            editor.putBoolean("ImageHelperView", false);
                                            editor.putBoolean("PlayPauseButton", false);
                                            editor.putBoolean("PlayPauseDrawable", false);
                                            editor.putBoolean("ProgressBarView", false);
                                            editor.putBoolean("ProgressDialog", false);
                                            editor.putBoolean("RoundedDrawable", false);
                                            editor.putBoolean("ShimmerEffects", false);
                                            editor.putBoolean("SmoothCheckBox", false);
                                            editor.putBoolean("Switcher", false);
                                            editor.putBoolean("Toasty", false);
                                            editor.putBoolean("ToggleItem", false);
                                            editor.putBoolean("ToggleView", false);
                                            editor.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!json.isEmpty()) {
                                JSONObject mainJson = new JSONObject(json);
                                JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject objJson = jsonArray.getJSONObject(i);
                                    String success = objJson.getString("success");
                                    String message = objJson.getString("MSG");
                                    if (success.equals("1")) {
                                        String appProductId = objJson.getString("PRODUCT_ID");
                                        String appApplicationId = objJson.getString("APPLICATION_ID");
                                        String apiId = objJson.getString("API_ID");
                                        String apiKey = objJson.getString("API_KEY");
                                        String aiType = objJson.getString("AI_TYPE");
                                        String license = objJson.getString("LICENSE_TYPE");
                                        license.equals("Extended License");
                                        String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                        String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                        if (!finalPro_id.equals(appProductId)) {
                                            message = getContext().getString(R.string.message_error_product_id);
                                        } else if (!finalApp_id.equals(appApplicationId)) {
                                            message = getContext().getString(R.string.message_error_application_id);
                                        } else {
                                            editor.putBoolean("BlurImage", false);
                                            editor.putBoolean("EqualizerView", false);
                                            editor.putBoolean("ImageHelperView", false);
                                            editor.putBoolean("PlayPauseButton", false);
                                            editor.putBoolean("PlayPauseDrawable", false);
                                            editor.putBoolean("ProgressBarView", false);
                                            editor.putBoolean("ProgressDialog", false);
                                            editor.putBoolean("RoundedDrawable", false);
                                            editor.putBoolean("ShimmerEffects", false);
                                            editor.putBoolean("SmoothCheckBox", false);
                                            editor.putBoolean("Switcher", false);
                                            editor.putBoolean("Toasty", false);
                                            editor.putBoolean("ToggleItem", false);
                                            editor.putBoolean("ToggleView", false);
                                            editor.apply();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            boolean checkKey;
                            try {
                                SharedPreferences settings = getContext().getSharedPreferences("datdfa2", Context.MODE_PRIVATE);
                                String local = settings.getString("apikey","");
                                String online = settings.getString("apikey_test","");
                                boolean IS = settings.getBoolean("add_data",false);
                                if (IS && !local.isEmpty() && !online.isEmpty()) {
                                    checkKey = !local.equals(online);
                                } else {
                                    checkKey = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                checkKey = true;
                            }
                            if (Boolean.TRUE.equals(checkKey)) {
                                String json = "";
                                try {
                                    JsonConverterBuilder jsonBuilder = new JsonConverterBuilder();
                                    jsonBuilder.applyDefaults();
                                    JsonConverter gsonBuilder = jsonBuilder.create();
                                    JsonParams params = (JsonParams) new JsonConverter().toJsonTree(gsonBuilder);
                                    params.addProperty("4456456", "45678646");
                                    params.addProperty("4567864", sharedPreferences.getString("apikey", ""));

                                    HttpClientBuilder builder1 = new HttpClientBuilder();
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    builder1.setTimeout(5L);
                                    builder1.setWriteTimeout(10L, unit);
                                    builder1.setReadTimeout(30L, unit);
                                    builder1.enableRetry();
                                    HttpClient client = builder1.build();
                                    DialogBuilder buildClient = new DialogBuilder();
                                    buildClient.url("https://example.com/");
                                    final ApiTask securityKey = new ApiTask(12);
                                    securityKey.setType(ContentTypes.FORM);
                                    securityKey.addFormDataPart("data", params.toString());
                                    buildClient.post(securityKey.build());
                                    HttpResponse response = client.newCall(buildClient.build()).execute();
                                    String line = "";
                                    if (response.body()!=null) {
                                        line = response.body().string();
                                    }
                                    json = line;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!json.isEmpty()) {
                                        JSONObject mainJson = new JSONObject(json);
                                        JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                        for(int i=0; i<jsonArray.length(); i++) {
                                            JSONObject objJson = jsonArray.getJSONObject(i);
                                            String success = objJson.getString("success");
                                            String message = objJson.getString("MSG");
                                            if (success.equals("1")) {
                                                String appProductId = objJson.getString("PRODUCT_ID");
                                                String appApplicationId = objJson.getString("APPLICATION_ID");
                                                String apiId = objJson.getString("API_ID");
                                                String apiKey = objJson.getString("API_KEY");
                                                String aiType = objJson.getString("AI_TYPE");
                                                String license = objJson.getString("LICENSE_TYPE");
                                                license.equals("Extended License");
                                                String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                if (!finalPro_id.equals(appProductId)) {
                                                    message = getContext().getString(R.string.message_error_product_id);
                                                } else if (!finalApp_id.equals(appApplicationId)) {
                                                    message = getContext().getString(R.string.message_error_application_id);
                                                } else {
                                                    editor.putBoolean("BlurImage", false);
                                                    editor.putBoolean("EqualizerView", false);
                                                    editor.putBoolean("ImageHelperView", false);
                                                    editor.putBoolean("PlayPauseButton", false);
                                                    editor.putBoolean("PlayPauseDrawable", false);
                                                    editor.putBoolean("ProgressBarView", false);
                                                    editor.putBoolean("ProgressDialog", false);
                                                    editor.putBoolean("RoundedDrawable", false);
                                                    editor.putBoolean("ShimmerEffects", false);
                                                    editor.putBoolean("SmoothCheckBox", false);
                                                    editor.putBoolean("Switcher", false);
                                                    editor.putBoolean("Toasty", false);
                                                    editor.putBoolean("ToggleItem", false);
                                                    editor.putBoolean("ToggleView", false);
                                                    editor.apply();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!json.isEmpty()) {
                                        JSONObject mainJson = new JSONObject(json);
                                        JSONArray jsonArray  = mainJson.getJSONArray("API_NAME");
                                        for(int i=0; i<jsonArray.length(); i++) {
                                            JSONObject objJson = jsonArray.getJSONObject(i);
                                            String success = objJson.getString("success");
                                            String message = objJson.getString("MSG");
                                            if (success.equals("1")) {
                                                String appProductId = objJson.getString("PRODUCT_ID");
                                                String appApplicationId = objJson.getString("APPLICATION_ID");
                                                String apiId = objJson.getString("API_ID");
                                                String apiKey = objJson.getString("API_KEY");
                                                String aiType = objJson.getString("AI_TYPE");
                                                String license = objJson.getString("LICENSE_TYPE");
                                                license.equals("Extended License");
                                                String finalPro_id = sharedPreferences.getString("final_product_id","00000000");
                                                String finalApp_id = sharedPreferences.getString("final_application_id","com.application");
                                                if (!finalPro_id.equals(appProductId)) {
                                                    message = getContext().getString(R.string.message_error_product_id);
                                                } else if (!finalApp_id.equals(appApplicationId)) {
                                                    message = getContext().getString(R.string.message_error_application_id);
                                                } else {
                                                    editor.putBoolean("BlurImage", false);
                                                    editor.putBoolean("EqualizerView", false);
                                                    editor.putBoolean("ImageHelperView", false);
                                                    editor.putBoolean("PlayPauseButton", false);
                                                    editor.putBoolean("PlayPauseDrawable", false);
                                                    editor.putBoolean("ProgressBarView", false);
                                                    editor.putBoolean("ProgressDialog", false);
                                                    editor.putBoolean("RoundedDrawable", false);
                                                    editor.putBoolean("ShimmerEffects", false);
                                                    editor.putBoolean("SmoothCheckBox", false);
                                                    editor.putBoolean("Switcher", false);
                                                    editor.putBoolean("Toasty", false);
                                                    editor.putBoolean("ToggleItem", false);
                                                    editor.putBoolean("ToggleView", false);
                                                    editor.apply();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed drawable as a CircularProgressDrawable, or throws
     * IllegalStateException with the actual class name if another drawable was set through
     * setIndeterminateDrawable. If no indeterminate drawable is set at all, the getClass call
     * throws a NullPointerException before this message is built.
     */
    private CircularProgressDrawable checkIndeterminateDrawable() {
        Drawable ret = getIndeterminateDrawable();
        if (ret instanceof CircularProgressDrawable) {
            return (CircularProgressDrawable) ret;
        }
        throw new IllegalStateException("Expected a CircularProgressDrawable, but got "
                + ret.getClass().getSimpleName());
    }

    /**
     * Asks the drawable to end its animation progressively instead of stopping at once. It throws
     * through checkIndeterminateDrawable when the drawable was replaced with another type.
     */
    public void progressiveStop() {
        checkIndeterminateDrawable().progressiveStop();
    }

    /**
     * Same as the no-argument form, but hands the listener to the drawable so that the caller can
     * react once the progressive stop is done.
     */
    public void progressiveStop(ProgressStopListener listener) {
        checkIndeterminateDrawable().progressiveStop(listener);
    }

    /**
     * Attempts to resolve the style resource used for the view when inflated.
     */
    private static int resolveStyleRes(Context context, int defStyleAttr) {
        // resolveAttribute is called with resolveRefs set to true, so typedValue.resourceId holds
        // the style the theme attribute points to. If the theme does not define the attribute,
        // found is false and 0 is returned, which tells obtainStyledAttributes to use no default
        // style resource.
        final TypedValue typedValue = new TypedValue();
        final boolean found = context.getTheme().resolveAttribute(defStyleAttr, typedValue, true);

        return found ? typedValue.resourceId : 0;
    }

    /**
     * Finishes the hosting Activity when the view's context is one. A wrapped context, such as a
     * ContextThemeWrapper around the Activity, fails the instanceof test, and then the click does
     * nothing and the dialog stays on screen.
     */
    private void onCloseClicked(View v) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Behaves exactly like the close button and finishes the hosting Activity. The dialog is not
     * dismissed first, so it goes away only because its Activity is finishing.
     */
    private void onCancelClicked(View v) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
