package app.res;

/**
 * Every value begins with 0x7f0d. As in the other tables, each field is mutable, and the value
 * must stay equal to the hex in its name.
 */
public abstract class StringIds {
	public static int string_7f0d0036 = 0x7f0d0036;
	public static int string_7f0d0037 = 0x7f0d0037;
	public static int string_7f0d0038 = 0x7f0d0038;
	public static int string_7f0d0039 = 0x7f0d0039;
	public static int string_7f0d003a = 0x7f0d003a;
	public static int string_7f0d003b = 0x7f0d003b;
	public static int string_7f0d0040 = 0x7f0d0040;
	public static int string_7f0d0052 = 0x7f0d0052;
	public static int string_7f0d0053 = 0x7f0d0053;
	public static int string_7f0d0054 = 0x7f0d0054;
	public static int string_7f0d0055 = 0x7f0d0055;
	public static int string_7f0d0057 = 0x7f0d0057;
	public static int string_7f0d0058 = 0x7f0d0058;
	public static int string_7f0d0059 = 0x7f0d0059;
	public static int string_7f0d005a = 0x7f0d005a;
	public static int string_7f0d005c = 0x7f0d005c;
	public static int string_7f0d005d = 0x7f0d005d;
	public static int string_7f0d005e = 0x7f0d005e;
	public static int string_7f0d005f = 0x7f0d005f;
	public static int string_7f0d0062 = 0x7f0d0062;
	public static int string_7f0d0065 = 0x7f0d0065;
	public static int string_7f0d0066 = 0x7f0d0066;
	public static int string_7f0d0067 = 0x7f0d0067;
	public static int string_7f0d0068 = 0x7f0d0068;
	public static int string_7f0d0069 = 0x7f0d0069;
	public static int string_7f0d006c = 0x7f0d006c;
	/**
	 * From here the list alternates between two ascending runs, one starting at 0x7f0d001c and one
	 * at 0x7f0d006d, so field order does not follow numeric order.
	 */
	public static int string_7f0d001c = 0x7f0d001c;
	public static int string_7f0d006d = 0x7f0d006d;
	public static int string_7f0d001d = 0x7f0d001d;
	public static int string_7f0d006e = 0x7f0d006e;
	public static int string_7f0d001e = 0x7f0d001e;
	public static int string_7f0d006f = 0x7f0d006f;
	public static int string_7f0d001f = 0x7f0d001f;
	public static int string_7f0d0070 = 0x7f0d0070;
	public static int string_7f0d0020 = 0x7f0d0020;
	public static int string_7f0d0076 = 0x7f0d0076;
	public static int string_7f0d0021 = 0x7f0d0021;
	public static int string_7f0d007b = 0x7f0d007b;
	public static int string_7f0d0022 = 0x7f0d0022;
	public static int string_7f0d007d = 0x7f0d007d;
	public static int string_7f0d0023 = 0x7f0d0023;
	public static int string_7f0d007f = 0x7f0d007f;
	public static int string_7f0d0024 = 0x7f0d0024;
	public static int string_7f0d00bb = 0x7f0d00bb;
	public static int string_7f0d0025 = 0x7f0d0025;
	public static int string_7f0d0026 = 0x7f0d0026;
	public static int string_7f0d0027 = 0x7f0d0027;
	public static int string_7f0d0028 = 0x7f0d0028;
	public static int string_7f0d0029 = 0x7f0d0029;
	public static int string_7f0d002a = 0x7f0d002a;
	public static int string_7f0d002b = 0x7f0d002b;
	public static int string_7f0d002c = 0x7f0d002c;
	public static int string_7f0d002d = 0x7f0d002d;
	public static int string_7f0d002e = 0x7f0d002e;
	public static int string_7f0d002f = 0x7f0d002f;
	public static int string_7f0d0030 = 0x7f0d0030;
	public static int string_7f0d0031 = 0x7f0d0031;
	public static int string_7f0d0032 = 0x7f0d0032;
	public static int string_7f0d0033 = 0x7f0d0033;
	public static int string_7f0d0034 = 0x7f0d0034;
	public static int string_7f0d0035 = 0x7f0d0035;

	public static int licenseDetailScreen = com.sm.mysecurefolder.R.string.licenseDetailScreen;
	public static int activity_audio_folder = com.sm.mysecurefolder.R.string.activity_audio_folder;
	public static int activity_preview = com.sm.mysecurefolder.R.string.activity_preview;
	public static int appFolderName = com.sm.mysecurefolder.R.string.appFolderName;
	public static int cancel = com.sm.mysecurefolder.R.string.cancel;
	public static int changeAppIcon = com.sm.mysecurefolder.R.string.changeAppIcon;
	public static int confirmPatternSubtitle = com.sm.mysecurefolder.R.string.confirmPatternSubtitle;
	public static int confirmPatternTitle = com.sm.mysecurefolder.R.string.confirmPatternTitle;
	public static int confirmSubtitle = com.sm.mysecurefolder.R.string.confirmSubtitle;
	public static int confirmTitle = com.sm.mysecurefolder.R.string.confirmTitle;
	public static int createSubtitle = com.sm.mysecurefolder.R.string.createSubtitle;
	public static int createTitle = com.sm.mysecurefolder.R.string.createTitle;
	public static int deleteMessage = com.sm.mysecurefolder.R.string.deleteMessage;
	public static int deleteTitle = com.sm.mysecurefolder.R.string.deleteTitle;
	public static int demo = com.sm.mysecurefolder.R.string.demo;
	public static int detail_layout = com.sm.mysecurefolder.R.layout.detail_layout;
	public static int documentManagerScreen = com.sm.mysecurefolder.R.string.documentManagerScreen;
	public static int drawPatternSubtitle = com.sm.mysecurefolder.R.string.drawPatternSubtitle;
	public static int fingerLockScreen = com.sm.mysecurefolder.R.string.fingerLockScreen;
	public static int fragmentContainer = com.sm.mysecurefolder.R.string.fragmentContainer;
	public static int fragment_container = com.sm.mysecurefolder.R.string.fragment_container;
	public static int fromAppsScreen = com.sm.mysecurefolder.R.string.fromAppsScreen;
	public static int fromResultScreen = com.sm.mysecurefolder.R.string.fromResultScreen;
	public static int info_layout = com.sm.mysecurefolder.R.layout.info_layout;
	public static int item_preview = com.sm.mysecurefolder.R.layout.item_preview;
	public static int list_layout = com.sm.mysecurefolder.R.layout.list_layout;
	public static int loading = com.sm.mysecurefolder.R.string.loading;
	public static int noAppToOpen = com.sm.mysecurefolder.R.string.noAppToOpen;
	public static int noFilesFound = com.sm.mysecurefolder.R.string.noFilesFound;
	public static int pager_layout = com.sm.mysecurefolder.R.layout.pager_layout;
	public static int passwordNotMatch = com.sm.mysecurefolder.R.string.passwordNotMatch;
	public static int patternMismatchError = com.sm.mysecurefolder.R.string.patternMismatchError;
	public static int patternSavedMessage = com.sm.mysecurefolder.R.string.patternSavedMessage;
	public static int patternSecurityType = com.sm.mysecurefolder.R.string.patternSecurityType;
	public static int patternTooShortError = com.sm.mysecurefolder.R.string.patternTooShortError;
	public static int permissionDialog = com.sm.mysecurefolder.R.string.permissionDialog;
	public static int positionKey = com.sm.mysecurefolder.R.string.positionKey;
	public static int languageSelectionScreen = com.sm.mysecurefolder.R.string.languageSelectionScreen;
	public static int recycleBinScreen = com.sm.mysecurefolder.R.string.recycleBinScreen;
	public static int recycleBinTitle = com.sm.mysecurefolder.R.string.recycleBinTitle;
	public static int restore = com.sm.mysecurefolder.R.string.restore;
	public static int restoreMessage = com.sm.mysecurefolder.R.string.restoreMessage;
	public static int restoreTitle = com.sm.mysecurefolder.R.string.restoreTitle;
	public static int securityTypePattern = com.sm.mysecurefolder.R.string.securityTypePattern;
	public static int securityTypes = com.sm.mysecurefolder.R.string.securityTypes;
	public static int selectItems = com.sm.mysecurefolder.R.string.selectItems;
	public static int selected = com.sm.mysecurefolder.R.string.selected;
	public static int setPatternTitle = com.sm.mysecurefolder.R.string.setPatternTitle;
	public static int storageAnalyzerContainer = com.sm.mysecurefolder.R.string.storageAnalyzerContainer;
	public static int unlockPatternSubtitle = com.sm.mysecurefolder.R.string.unlockPatternSubtitle;
	public static int wrongPatternError = com.sm.mysecurefolder.R.string.wrongPatternError;
}
