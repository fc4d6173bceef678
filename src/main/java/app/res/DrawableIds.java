/*
 * Collects drawable resource ids into public static int fields. The first block is 39 hexadecimal
 * literals, each named after its own value. The second block copies fields of the generated
 * R.drawable class when this class is first initialized. No field is final, so each is a
 * process-wide variable that any caller can overwrite, and none is a compile-time constant usable
 * as a switch case label.
 */
package app.res;

/**
 * Declared abstract so it cannot be created with new; all members are static and are reached
 * through the class name.
 */
public abstract class DrawableIds {
	/**
	 * The literals are not sorted: values run from 0x7f080126 to 0x7f08015d, then restart at
	 * 0x7f0800e1, so code must not assume numeric order or search them as a sorted list.
	 */
	public static int drawable_7f080126 = 0x7f080126;
	public static int drawable_7f080128 = 0x7f080128;
	public static int drawable_7f08013a = 0x7f08013a;
	public static int drawable_7f08013c = 0x7f08013c;
	public static int drawable_7f08013d = 0x7f08013d;
	public static int drawable_7f080142 = 0x7f080142;
	public static int drawable_7f080145 = 0x7f080145;
	public static int drawable_7f08014b = 0x7f08014b;
	public static int drawable_7f080154 = 0x7f080154;
	public static int drawable_7f080156 = 0x7f080156;
	public static int drawable_7f080157 = 0x7f080157;
	public static int drawable_7f080159 = 0x7f080159;
	public static int drawable_7f08015d = 0x7f08015d;
	/**
	 * Lower values start here; this second run climbs to 0x7f080125, just below the first literal.
	 */
	public static int drawable_7f0800e1 = 0x7f0800e1;
	public static int drawable_7f0800e2 = 0x7f0800e2;
	public static int drawable_7f0800f7 = 0x7f0800f7;
	public static int drawable_7f0800f8 = 0x7f0800f8;
	public static int drawable_7f0800f9 = 0x7f0800f9;
	public static int drawable_7f0800fa = 0x7f0800fa;
	public static int drawable_7f080100 = 0x7f080100;
	public static int drawable_7f080101 = 0x7f080101;
	public static int drawable_7f080109 = 0x7f080109;
	public static int drawable_7f08010a = 0x7f08010a;
	public static int drawable_7f08010c = 0x7f08010c;
	public static int drawable_7f08010f = 0x7f08010f;
	public static int drawable_7f080112 = 0x7f080112;
	public static int drawable_7f080114 = 0x7f080114;
	public static int drawable_7f080117 = 0x7f080117;
	public static int drawable_7f080118 = 0x7f080118;
	public static int drawable_7f080119 = 0x7f080119;
	public static int drawable_7f08011a = 0x7f08011a;
	public static int drawable_7f08011c = 0x7f08011c;
	public static int drawable_7f08011d = 0x7f08011d;
	public static int drawable_7f08011f = 0x7f08011f;
	public static int drawable_7f080120 = 0x7f080120;
	public static int drawable_7f080121 = 0x7f080121;
	public static int drawable_7f080122 = 0x7f080122;
	public static int drawable_7f080123 = 0x7f080123;
	public static int drawable_7f080125 = 0x7f080125;

	/**
	 * Most camelCase names map to the snake_case resource made of the same words: audioFile holds
	 * R.drawable.audio_file and icTickRingSelected holds R.drawable.ic_tick_ring_selected. The
	 * Java name alone does not show the resource name, so check the right-hand side before
	 * renaming.
	 */
	public static int audioFile = com.sm.mysecurefolder.R.drawable.audio_file;
	public static int checkedIcon = com.sm.mysecurefolder.R.drawable.checked_icon;
	public static int dialogIcon = com.sm.mysecurefolder.R.drawable.dialog_icon;
	public static int docsFile = com.sm.mysecurefolder.R.drawable.docs_file;
	public static int docsImage = com.sm.mysecurefolder.R.drawable.docs_image;
	public static int dotEmpty = com.sm.mysecurefolder.R.drawable.dot_empty;
	public static int dotFilled = com.sm.mysecurefolder.R.drawable.dot_filled;
	public static int emptyContacts = com.sm.mysecurefolder.R.drawable.empty_contacts;
	public static int emptyIcon = com.sm.mysecurefolder.R.drawable.empty_icon;
	public static int icApk = com.sm.mysecurefolder.R.drawable.ic_apk;
	public static int icAudio = com.sm.mysecurefolder.R.drawable.ic_audio;
	public static int icAudioFile = com.sm.mysecurefolder.R.drawable.ic_audio_file;
	public static int icAudioThumb = com.sm.mysecurefolder.R.drawable.ic_audio_thumb;
	/**
	 * icBack and ic_back further down both read R.drawable.ic_back, so they start equal but are
	 * separate variables: reassigning one leaves the other unchanged.
	 */
	public static int icBack = com.sm.mysecurefolder.R.drawable.ic_back;
	public static int icCheckAll = com.sm.mysecurefolder.R.drawable.ic_check_all;
	/**
	 * Duplicates ic_close below; both hold R.drawable.ic_close.
	 */
	public static int icClose = com.sm.mysecurefolder.R.drawable.ic_close;
	public static int icDialog = com.sm.mysecurefolder.R.drawable.ic_dialog;
	public static int icDocument = com.sm.mysecurefolder.R.drawable.ic_document;
	public static int icDocumentFile = com.sm.mysecurefolder.R.drawable.ic_document_file;
	public static int icDocumentThumb = com.sm.mysecurefolder.R.drawable.ic_document_thumb;
	public static int icEmptyBin = com.sm.mysecurefolder.R.drawable.ic_empty_bin;
	public static int icEmptyVideos = com.sm.mysecurefolder.R.drawable.ic_empty_videos;
	public static int icImage = com.sm.mysecurefolder.R.drawable.ic_image;
	public static int icImageFile = com.sm.mysecurefolder.R.drawable.ic_image_file;
	public static int icLoadingExit = com.sm.mysecurefolder.R.drawable.ic_loading_exit;
	public static int icNoData = com.sm.mysecurefolder.R.drawable.ic_no_data;
	public static int icNotSelected = com.sm.mysecurefolder.R.drawable.ic_not_selected;
	public static int icRestore = com.sm.mysecurefolder.R.drawable.ic_restore;
	public static int icSelect = com.sm.mysecurefolder.R.drawable.ic_select;
	public static int icSelectActive = com.sm.mysecurefolder.R.drawable.ic_select_active;
	public static int icSelectAll = com.sm.mysecurefolder.R.drawable.ic_select_all;
	/**
	 * icSelectAllChecked and icSelectAllUnchecked share their ids with ic_select_all_checked and
	 * ic_select_all_unchecked near the end.
	 */
	public static int icSelectAllChecked = com.sm.mysecurefolder.R.drawable.ic_select_all_checked;
	public static int icSelectAllUnchecked = com.sm.mysecurefolder.R.drawable.ic_select_all_unchecked;
	/**
	 * icSelected, icSelectedAll and ic_all_selected below name three different resources despite
	 * the similar wording.
	 */
	public static int icSelected = com.sm.mysecurefolder.R.drawable.ic_selected;
	public static int icSelectedAll = com.sm.mysecurefolder.R.drawable.ic_selected_all;
	public static int icTick = com.sm.mysecurefolder.R.drawable.ic_tick;
	public static int icTickRing = com.sm.mysecurefolder.R.drawable.ic_tick_ring;
	public static int icTickRingSelected = com.sm.mysecurefolder.R.drawable.ic_tick_ring_selected;
	public static int icUncheckAll = com.sm.mysecurefolder.R.drawable.ic_uncheck_all;
	public static int icUnselected = com.sm.mysecurefolder.R.drawable.ic_unselected;
	public static int icVideo = com.sm.mysecurefolder.R.drawable.ic_video;
	public static int icVideoFile = com.sm.mysecurefolder.R.drawable.ic_video_file;
	/**
	 * Snake_case fields start here and keep the resource name unchanged, e.g. ic_empty_audio holds
	 * R.drawable.ic_empty_audio.
	 */
	public static int ic_action_default = com.sm.mysecurefolder.R.drawable.ic_action_default;
	public static int ic_action_selection = com.sm.mysecurefolder.R.drawable.ic_action_selection;
	public static int ic_all_selected = com.sm.mysecurefolder.R.drawable.ic_all_selected;
	public static int ic_all_unselected = com.sm.mysecurefolder.R.drawable.ic_all_unselected;
	/**
	 * Same id as icBack above.
	 */
	public static int ic_back = com.sm.mysecurefolder.R.drawable.ic_back;
	/**
	 * Same id as icClose above.
	 */
	public static int ic_close = com.sm.mysecurefolder.R.drawable.ic_close;
	public static int ic_empty_audio = com.sm.mysecurefolder.R.drawable.ic_empty_audio;
	public static int ic_empty_storage = com.sm.mysecurefolder.R.drawable.ic_empty_storage;
	public static int ic_exit_warning = com.sm.mysecurefolder.R.drawable.ic_exit_warning;
	public static int ic_select_all_checked = com.sm.mysecurefolder.R.drawable.ic_select_all_checked;
	public static int ic_select_all_unchecked = com.sm.mysecurefolder.R.drawable.ic_select_all_unchecked;
	/**
	 * camelCase resumes: imageFile holds R.drawable.image_file, distinct from icImageFile, which
	 * holds R.drawable.ic_image_file.
	 */
	public static int imageFile = com.sm.mysecurefolder.R.drawable.image_file;
	public static int imagePlaceholder = com.sm.mysecurefolder.R.drawable.image_placeholder;
	public static int imgEmptyDocuments = com.sm.mysecurefolder.R.drawable.img_empty_documents;
	public static int junkDialogIcon = com.sm.mysecurefolder.R.drawable.junk_dialog_icon;
	/**
	 * keyPressed, keyPressedBackground and keypad_pressed read three separate resources.
	 */
	public static int keyPressed = com.sm.mysecurefolder.R.drawable.key_pressed;
	public static int keyPressedBackground = com.sm.mysecurefolder.R.drawable.key_pressed_background;
	public static int keypad_pressed = com.sm.mysecurefolder.R.drawable.keypad_pressed;
	public static int noGlideCompress = com.sm.mysecurefolder.R.drawable.no_glide_compress;
	public static int pdfImg = com.sm.mysecurefolder.R.drawable.pdf_img;
	/**
	 * pin_dot_empty and pin_dot_filled are separate resources from dotEmpty and dotFilled above.
	 */
	public static int pin_dot_empty = com.sm.mysecurefolder.R.drawable.pin_dot_empty;
	public static int pin_dot_filled = com.sm.mysecurefolder.R.drawable.pin_dot_filled;
	public static int placeholder = com.sm.mysecurefolder.R.drawable.placeholder;
	/**
	 * tickOne and tickZero hold R.drawable.tick_one and R.drawable.tick_zero respectively.
	 */
	public static int tickOne = com.sm.mysecurefolder.R.drawable.tick_one;
	public static int tickZero = com.sm.mysecurefolder.R.drawable.tick_zero;
	public static int uncheckedIcon = com.sm.mysecurefolder.R.drawable.unchecked_icon;
	/**
	 * Last field; adding a drawable here requires a resource of that name, or the R reference will
	 * not compile.
	 */
	public static int videoFile = com.sm.mysecurefolder.R.drawable.video_file;
}
