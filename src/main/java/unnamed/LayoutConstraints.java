/*
 * Holds one view's constraint description, split across four ConstraintSet sub-objects (layout,
 * motion, property set and transform), plus a state int and a map. The constructor fills each
 * sub-object with explicit defaults. applyTo copies the layout part onto a
 * ConstraintLayout.LayoutParams and validates it. clone builds a fresh instance and copies fields
 * across. Only the layout part reaches the params; motion, visibility and transform values are
 * stored here but not applied by this class.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet.Layout;
import androidx.constraintlayout.widget.ConstraintSet.Motion;
import androidx.constraintlayout.widget.ConstraintSet.PropertySet;
import androidx.constraintlayout.widget.ConstraintSet.Transform;

import java.util.Arrays;
import java.util.HashMap;

public final class LayoutConstraints {
    /**
     * Copied as-is by clone and not otherwise read in this class.
     */
    public int state;
    /**
     * Despite its name, this is a ConstraintSet.PropertySet holding visibility, visibility mode,
     * alpha and progress, not a LayoutParams.
     */
    public final PropertySet layoutParams;
    public final Motion motion;
    public final Layout layout;
    public final Transform transform;
    /**
     * Starts empty and is not copied by clone, so each clone gets its own new empty map.
     */
    public HashMap constraintMap;

    public LayoutConstraints() {
        PropertySet propertySet = new PropertySet();
        // Visibility 0 is View.VISIBLE and alpha 1.0 is fully opaque, so a fresh instance
        // describes a shown, solid view; progress starts as NaN rather than a number.
        propertySet.visibility = 0;
        propertySet.mVisibilityMode = 0;
        propertySet.alpha = 1.0f;
        propertySet.mProgress = Float.NaN;
        this.layoutParams = propertySet;

        Motion motion = new Motion();
        // Id-like fields start at -1 and the float settings at NaN, leaving these motion options
        // unset until filled in.
        motion.mAnimateRelativeTo = -1;
        motion.mAnimateCircleAngleTo = 0;
        motion.mPathMotionArc = -1;
        motion.mMotionStagger = Float.NaN;
        motion.mPathRotate = Float.NaN;
        motion.mQuantizeMotionPhase = Float.NaN;
        motion.mQuantizeMotionSteps = -1;
        motion.mQuantizeInterpolatorString = null;
        motion.mQuantizeInterpolatorID = -1;
        this.motion = motion;

        Layout layout = new Layout();
        layout.mIsGuideline = false;
        // Guide begin, end and percent all start at -1, so no guideline position is set;
        // guidelineUseRtl starts true.
        layout.guideBegin = -1;
        layout.guideEnd = -1;
        layout.guidePercent = -1.0f;
        layout.guidelineUseRtl = true;
        // Every anchor id starts at -1, the value ConstraintLayout.LayoutParams uses for UNSET, so
        // the view carries no constraint until real ids are written.
        layout.leftToLeft = -1;
        layout.leftToRight = -1;
        layout.rightToLeft = -1;
        layout.rightToRight = -1;
        layout.topToTop = -1;
        layout.topToBottom = -1;
        layout.bottomToTop = -1;
        layout.bottomToBottom = -1;
        layout.baselineToBaseline = -1;
        layout.baselineToTop = -1;
        layout.baselineToBottom = -1;
        layout.startToEnd = -1;
        layout.startToStart = -1;
        layout.endToStart = -1;
        layout.endToEnd = -1;
        // A bias of 0.5 centres the view between its two anchors on each axis.
        layout.horizontalBias = 0.5f;
        layout.verticalBias = 0.5f;
        layout.dimensionRatio = null;
        layout.circleConstraint = -1;
        layout.circleRadius = 0;
        layout.circleAngle = 0.0f;
        layout.editorAbsoluteX = -1;
        layout.editorAbsoluteY = -1;
        layout.orientation = -1;
        layout.leftMargin = 0;
        layout.rightMargin = 0;
        layout.topMargin = 0;
        layout.bottomMargin = 0;
        layout.endMargin = 0;
        layout.startMargin = 0;
        layout.baselineMargin = 0;
        // Integer.MIN_VALUE marks each gone margin as unset, so ConstraintLayout uses the normal
        // margin when the anchored view is GONE.
        layout.goneLeftMargin = Integer.MIN_VALUE;
        layout.goneTopMargin = Integer.MIN_VALUE;
        layout.goneRightMargin = Integer.MIN_VALUE;
        layout.goneBottomMargin = Integer.MIN_VALUE;
        layout.goneEndMargin = Integer.MIN_VALUE;
        layout.goneStartMargin = Integer.MIN_VALUE;
        layout.goneBaselineMargin = Integer.MIN_VALUE;
        // A weight of -1 means no chain weight is given on that axis.
        layout.verticalWeight = -1.0f;
        layout.horizontalWeight = -1.0f;
        layout.horizontalChainStyle = 0;
        layout.verticalChainStyle = 0;
        // Match-constraint default 0 is the spread behaviour, and min and max of 0 impose no
        // limit. Percents of 1.0 mean that if percent sizing is chosen, the view takes the full
        // available size.
        layout.widthDefault = 0;
        layout.heightDefault = 0;
        layout.widthMax = 0;
        layout.heightMax = 0;
        layout.widthMin = 0;
        layout.heightMin = 0;
        layout.widthPercent = 1.0f;
        layout.heightPercent = 1.0f;
        // Barrier direction and helper type start at -1, so the entry is not treated as a barrier
        // or helper by default.
        layout.mBarrierDirection = -1;
        layout.mBarrierMargin = 0;
        layout.mHelperType = -1;
        layout.constrainedWidth = false;
        layout.constrainedHeight = false;
        layout.mBarrierAllowsGoneWidgets = true;
        layout.mWrapBehavior = 0;
        this.layout = layout;

        Transform transform = new Transform();
        transform.rotation = 0.0f;
        transform.rotationX = 0.0f;
        transform.rotationY = 0.0f;
        // Scale 1 with zero rotation and translation is the identity transform. NaN pivots and
        // target -1 leave the pivot unset, and elevation is off.
        transform.scaleX = 1.0f;
        transform.scaleY = 1.0f;
        transform.transformPivotX = Float.NaN;
        transform.transformPivotY = Float.NaN;
        transform.transformPivotTarget = -1;
        transform.translationX = 0.0f;
        transform.translationY = 0.0f;
        transform.translationZ = 0.0f;
        transform.applyElevation = false;
        transform.elevation = 0.0f;
        this.transform = transform;
        this.constraintMap = new HashMap();
    }

    /**
     * Copies the layout sub-object's anchors, margins, bias, circle, editor position, chain,
     * match-constraint, guideline, size and wrap fields onto params, then calls validate so params
     * re-derives its internal state from them. Motion, property set, transform, state and the map
     * are not touched.
     */
    public final void applyTo(ConstraintLayout.LayoutParams params) {
        Layout layout = this.layout;
        params.leftToLeft = layout.leftToLeft;
        params.leftToRight = layout.leftToRight;
        params.rightToLeft = layout.rightToLeft;
        params.rightToRight = layout.rightToRight;
        params.topToTop = layout.topToTop;
        params.topToBottom = layout.topToBottom;
        params.bottomToTop = layout.bottomToTop;
        params.bottomToBottom = layout.bottomToBottom;
        params.baselineToBaseline = layout.baselineToBaseline;
        params.baselineToTop = layout.baselineToTop;
        params.baselineToBottom = layout.baselineToBottom;
        params.startToEnd = layout.startToEnd;
        params.startToStart = layout.startToStart;
        params.endToStart = layout.endToStart;
        params.endToEnd = layout.endToEnd;

        // Left and right margins are plain field copies; start and end margins are set later
        // through the setter methods.
        params.leftMargin = layout.leftMargin;
        params.rightMargin = layout.rightMargin;
        params.topMargin = layout.topMargin;
        params.bottomMargin = layout.bottomMargin;
        params.goneStartMargin = layout.goneStartMargin;
        params.goneEndMargin = layout.goneEndMargin;
        params.goneTopMargin = layout.goneTopMargin;
        params.goneBottomMargin = layout.goneBottomMargin;
        params.horizontalBias = layout.horizontalBias;
        params.verticalBias = layout.verticalBias;
        params.circleConstraint = layout.circleConstraint;
        params.circleRadius = layout.circleRadius;
        params.circleAngle = layout.circleAngle;
        params.dimensionRatio = layout.dimensionRatio;
        params.editorAbsoluteX = layout.editorAbsoluteX;
        params.editorAbsoluteY = layout.editorAbsoluteY;
        params.verticalWeight = layout.verticalWeight;
        params.horizontalWeight = layout.horizontalWeight;
        params.verticalChainStyle = layout.verticalChainStyle;
        params.horizontalChainStyle = layout.horizontalChainStyle;
        params.constrainedWidth = layout.constrainedWidth;
        params.constrainedHeight = layout.constrainedHeight;
        // Layout names these widthDefault, widthMax, widthMin and widthPercent (and the height
        // twins); params names them matchConstraint*, so the pairing must be kept by name, not by
        // position.
        params.matchConstraintDefaultWidth = layout.widthDefault;
        params.matchConstraintDefaultHeight = layout.heightDefault;
        params.matchConstraintMaxWidth = layout.widthMax;
        params.matchConstraintMaxHeight = layout.heightMax;
        params.matchConstraintMinWidth = layout.widthMin;
        params.matchConstraintMinHeight = layout.heightMin;
        params.matchConstraintPercentWidth = layout.widthPercent;
        params.matchConstraintPercentHeight = layout.heightPercent;
        params.orientation = layout.orientation;
        params.guidePercent = layout.guidePercent;
        params.guideBegin = layout.guideBegin;
        params.guideEnd = layout.guideEnd;
        params.width = layout.mWidth;
        params.height = layout.mHeight;
        // A null tag leaves whatever constraintTag params already carries instead of clearing it.
        String str = layout.mConstraintTag;
        if (str != null) {
            params.constraintTag = str;
        }
        params.wrapBehaviorInParent = layout.mWrapBehavior;

        // Start and end margins go through setMarginStart and setMarginEnd and are the last values
        // written before validate runs.
        params.setMarginStart(layout.startMargin);
        params.setMarginEnd(layout.endMargin);
        params.validate();
    }

    /**
     * Builds a new instance, whose constructor supplies the defaults, and then overwrites fields
     * from this one. Any field not copied here keeps the constructor's default instead of this
     * object's value.
     */
    @Override
    public final Object clone() {
        LayoutConstraints constraintSet = new LayoutConstraints();
        Layout layout = constraintSet.layout;
        Layout source = this.layout;
        layout.mIsGuideline = source.mIsGuideline;
        layout.mWidth = source.mWidth;
        layout.mHeight = source.mHeight;
        layout.guideBegin = source.guideBegin;
        layout.guideEnd = source.guideEnd;
        layout.guidePercent = source.guidePercent;
        layout.guidelineUseRtl = source.guidelineUseRtl;
        layout.leftToLeft = source.leftToLeft;
        layout.leftToRight = source.leftToRight;
        layout.rightToLeft = source.rightToLeft;
        layout.rightToRight = source.rightToRight;
        layout.topToTop = source.topToTop;
        layout.topToBottom = source.topToBottom;
        layout.bottomToTop = source.bottomToTop;
        layout.bottomToBottom = source.bottomToBottom;
        layout.baselineToBaseline = source.baselineToBaseline;
        layout.baselineToTop = source.baselineToTop;
        layout.baselineToBottom = source.baselineToBottom;
        layout.startToEnd = source.startToEnd;
        layout.startToStart = source.startToStart;
        layout.endToStart = source.endToStart;
        layout.endToEnd = source.endToEnd;
        layout.horizontalBias = source.horizontalBias;
        layout.verticalBias = source.verticalBias;
        layout.dimensionRatio = source.dimensionRatio;
        layout.circleConstraint = source.circleConstraint;
        layout.circleRadius = source.circleRadius;
        layout.circleAngle = source.circleAngle;
        layout.editorAbsoluteX = source.editorAbsoluteX;
        layout.editorAbsoluteY = source.editorAbsoluteY;
        layout.orientation = source.orientation;
        layout.leftMargin = source.leftMargin;
        layout.rightMargin = source.rightMargin;
        layout.topMargin = source.topMargin;
        layout.bottomMargin = source.bottomMargin;
        layout.endMargin = source.endMargin;
        layout.startMargin = source.startMargin;
        layout.baselineMargin = source.baselineMargin;
        layout.goneLeftMargin = source.goneLeftMargin;
        layout.goneTopMargin = source.goneTopMargin;
        layout.goneRightMargin = source.goneRightMargin;
        layout.goneBottomMargin = source.goneBottomMargin;
        layout.goneEndMargin = source.goneEndMargin;
        layout.goneStartMargin = source.goneStartMargin;
        layout.goneBaselineMargin = source.goneBaselineMargin;
        layout.verticalWeight = source.verticalWeight;
        layout.horizontalWeight = source.horizontalWeight;
        layout.horizontalChainStyle = source.horizontalChainStyle;
        layout.verticalChainStyle = source.verticalChainStyle;
        layout.widthDefault = source.widthDefault;
        layout.heightDefault = source.heightDefault;
        layout.widthMax = source.widthMax;
        layout.heightMax = source.heightMax;
        layout.widthMin = source.widthMin;
        layout.heightMin = source.heightMin;
        layout.widthPercent = source.widthPercent;
        layout.heightPercent = source.heightPercent;
        layout.mBarrierDirection = source.mBarrierDirection;
        layout.mBarrierMargin = source.mBarrierMargin;
        layout.mHelperType = source.mHelperType;
        layout.mConstraintTag = source.mConstraintTag;
        // The id array is copied into a fresh array only when there is an array and no
        // reference-id string. For example, ids {4, 9} with a null string give a new {4, 9} that
        // can change without affecting the source. If a string is present or the array is null,
        // the clone's array is null, and the string itself is copied on the next step.
        int[] referenceIds = source.mReferenceIds;
        if (referenceIds == null || source.mReferenceIdString != null) {
            layout.mReferenceIds = null;
        } else {
            layout.mReferenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
        }
        layout.mReferenceIdString = source.mReferenceIdString;
        layout.constrainedWidth = source.constrainedWidth;
        layout.constrainedHeight = source.constrainedHeight;
        layout.mBarrierAllowsGoneWidgets = source.mBarrierAllowsGoneWidgets;
        layout.mWrapBehavior = source.mWrapBehavior;

        // Only four motion fields are copied; mAnimateCircleAngleTo and the quantize settings stay
        // at the constructor defaults.
        Motion dstMotion = constraintSet.motion;
        Motion srcMotion = this.motion;
        dstMotion.mAnimateRelativeTo = srcMotion.mAnimateRelativeTo;
        dstMotion.mPathMotionArc = srcMotion.mPathMotionArc;
        dstMotion.mPathRotate = srcMotion.mPathRotate;
        dstMotion.mMotionStagger = srcMotion.mMotionStagger;

        // Visibility, alpha, progress and visibility mode are all four property fields the
        // constructor set, so the property set is copied in full.
        PropertySet dstProps = constraintSet.layoutParams;
        PropertySet srcProps = this.layoutParams;
        dstProps.visibility = srcProps.visibility;
        dstProps.alpha = srcProps.alpha;
        dstProps.mProgress = srcProps.mProgress;
        dstProps.mVisibilityMode = srcProps.mVisibilityMode;

        // Every transform field the constructor initialises is copied.
        Transform dstTransform = constraintSet.transform;
        Transform srcTransform = this.transform;
        dstTransform.rotation = srcTransform.rotation;
        dstTransform.rotationX = srcTransform.rotationX;
        dstTransform.rotationY = srcTransform.rotationY;
        dstTransform.scaleX = srcTransform.scaleX;
        dstTransform.scaleY = srcTransform.scaleY;
        dstTransform.transformPivotX = srcTransform.transformPivotX;
        dstTransform.transformPivotY = srcTransform.transformPivotY;
        dstTransform.transformPivotTarget = srcTransform.transformPivotTarget;
        dstTransform.translationX = srcTransform.translationX;
        dstTransform.translationY = srcTransform.translationY;
        dstTransform.translationZ = srcTransform.translationZ;
        dstTransform.applyElevation = srcTransform.applyElevation;
        dstTransform.elevation = srcTransform.elevation;

        // state is copied, but constraintMap is not: the clone keeps the empty map its constructor
        // made.
        constraintSet.state = this.state;
        return constraintSet;
    }
}
