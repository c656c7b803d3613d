/*
 * Integer handles for view identifiers, used with findViewById to reach a widget in an inflated
 * layout, or compared with == against the id a click or menu callback reports. The class is
 * abstract and has no instance members, so it is reached only through its static fields. Each
 * field is a static final int set from a literal, so Java copies the number into every class that
 * reads it at compile time. A changed value therefore reaches a caller only after that caller is
 * rebuilt.
 */
package io.mimi.sdk.testflow;

public abstract class R$id {
    /**
     * Names that start with an underscore are legal Java identifiers and are written exactly as
     * they stand, for example R$id._alert_icon.
     */
    public static final int _alert_icon = 2131361806;
    public static final int _calibratedHeadphonesTitle = 2131361808;
    /**
     * The four guideline ids differ only in their suffix, so swapping two of them still compiles
     * but finds a different view.
     */
    public static final int _guidelineBottom = 2131361823;
    public static final int _guidelineEnd = 2131361824;
    public static final int _guidelineStart = 2131361825;
    public static final int _guidelineTop = 2131361826;
    public static final int _header_text = 2131361827;
    public static final int _loadedHeadphonesView = 2131361831;
    public static final int _skeletonImg = 2131361839;
    public static final int _skeletonManufacturerName = 2131361840;
    public static final int _uncalibratedHeadphoneLayout = 2131361855;
    /**
     * _uncalibratedHeadphoneTitle and _uncalibratedHeadphonesTitle differ by one letter and hold
     * different values (2131361856 and 2131361857), so the exact spelling decides which view a
     * lookup returns.
     */
    public static final int _uncalibratedHeadphoneTitle = 2131361856;
    public static final int _uncalibratedHeadphonesTitle = 2131361857;
    public static final int _warning_text = 2131361860;
    /**
     * actionBtn (2131361897) and actionButton (2131361898) are separate ids, and neither one finds
     * the view that the other names.
     */
    public static final int actionBtn = 2131361897;
    public static final int actionButton = 2131361898;
    public static final int ambientNoiseIndicator = 2131361931;
    public static final int appBarLayout = 2131361938;
    public static final int bodyTv = 2131361957;
    public static final int calibratedHeadphonesRV = 2131361983;
    public static final int cantHearSoundButton = 2131361988;
    public static final int compactActionButton = 2131362020;
    public static final int connectivitySection = 2131362028;
    public static final int containerCoordinatorLayout = 2131362032;
    public static final int descriptionTv = 2131362061;
    public static final int environmentMeterInc = 2131362112;
    public static final int exitOption = 2131362119;
    public static final int explainerTv = 2131362172;
    public static final int frameContainer = 2131362197;
    public static final int groupMicPermission = 2131362209;
    public static final int groupNoiseMeter = 2131362210;
    public static final int headphoneImg = 2131362220;
    public static final int headphoneManufacturerName = 2131362222;
    public static final int headphoneModelName = 2131362223;
    /**
     * headphoneRB and uncalibratedHeadphoneRB further down are separate ids, so a lookup for one
     * never returns the other's button.
     */
    public static final int headphoneRB = 2131362224;
    public static final int headphoneSkeletonView = 2131362225;
    public static final int iconIv = 2131362241;
    public static final int include_bottomButtons = 2131362249;
    public static final int include_title_subtitle = 2131362250;
    public static final int instructionTextView = 2131362258;
    public static final int menuActionPause = 2131362333;
    public static final int menuActionSkipPractice = 2131362334;
    public static final int message = 2131362335;
    public static final int micImg = 2131362338;
    public static final int mimi_includes_group = 2131362356;
    public static final int mimi_progress_indicator = 2131362358;
    /**
     * The mt-prefixed ids have ptt-prefixed counterparts for both annotations, the top and bottom
     * images, the girl image and the middle view. mtSmallGirlIv and mtSmallGuyIv have no ptt
     * match, so code shared by both groups cannot expect the same set of views.
     */
    public static final int mtAnnotationAboveTv = 2131362367;
    public static final int mtAnnotationBelowTv = 2131362368;
    public static final int mtBottomIv = 2131362369;
    public static final int mtGirlIv = 2131362371;
    public static final int mtMiddle = 2131362372;
    public static final int mtSmallGirlIv = 2131362373;
    public static final int mtSmallGuyIv = 2131362374;
    public static final int mtTopIv = 2131362375;
    public static final int playNoiseButton = 2131362459;
    public static final int playNoiseDesc = 2131362460;
    public static final int playToneDesc = 2131362461;
    public static final int playToneSwitch = 2131362462;
    public static final int practiceAgainOption = 2131362467;
    public static final int progressView = 2131362474;
    public static final int pttAnnotationAboveTv = 2131362478;
    public static final int pttAnnotationBelowTv = 2131362479;
    public static final int pttBottomIv = 2131362480;
    public static final int pttGirlIv = 2131362481;
    public static final int pttMiddle = 2131362487;
    public static final int pttTopIv = 2131362490;
    public static final int responseButton = 2131362513;
    public static final int restartOption = 2131362515;
    public static final int restartTestButton = 2131362516;
    public static final int resumeOption = 2131362518;
    public static final int secondaryActionBtn = 2131362569;
    public static final int setUpEnvironmentImage = 2131362576;
    public static final int setUpEnvironmentStatusText = 2131362577;
    public static final int skipOption = 2131362619;
    /**
     * statusImage, statusImageView, statusTextView and statusView are four distinct ids with near
     * names, so each lookup must spell its target exactly.
     */
    public static final int statusImage = 2131362655;
    public static final int statusImageView = 2131362656;
    public static final int statusTextView = 2131362657;
    public static final int statusView = 2131362658;
    public static final int subtitleLayout = 2131362666;
    /**
     * subtitleTextView and subtitleTv, like title, titleTextView and titleTv below, are separate
     * values, so each one finds a different view.
     */
    public static final int subtitleTextView = 2131362667;
    public static final int subtitleTv = 2131362668;
    public static final int testTypeRv = 2131362694;
    public static final int title = 2131362714;
    public static final int titleTextView = 2131362717;
    public static final int titleTv = 2131362718;
    public static final int toolbar = 2131362723;
    public static final int tvAudioEffectsOffLearnMore = 2131362746;
    /**
     * The three level ids (Loud, Ok, Quiet) sit at adjacent values, 2131362747 to 2131362749, and
     * each one names its own view.
     */
    public static final int tvLevelLoud = 2131362747;
    public static final int tvLevelOk = 2131362748;
    public static final int tvLevelQuiet = 2131362749;
    public static final int uncalibratedHeadphoneItemView = 2131362753;
    public static final int uncalibratedHeadphoneRB = 2131362754;
    public static final int uncalibratedSkeletonView = 2131362755;
    /**
     * The two volumeAdjustAction ids differ only in their suffix (Button and Feedback), and each
     * holds its own value.
     */
    public static final int volumeAdjustActionButton = 2131362788;
    public static final int volumeAdjustActionFeedback = 2131362789;
    public static final int volumeSeekbar = 2131362790;
}
