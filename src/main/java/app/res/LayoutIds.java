/*
 * Mostly layout ids: one literal plus fields copied from the generated R class, all public, static
 * and reassignable.
 */
package app.res;

public abstract class LayoutIds {
	public static int layout_7f030000 = 0x7f030000;

	/**
	 * Comes from R.array, not R.layout.
	 */
	public static int appIconNames = com.sm.mysecurefolder.R.array.appIconNames;
	public static int home_page = com.sm.mysecurefolder.R.layout.home_page;
	public static int message = com.sm.mysecurefolder.R.layout.message;
	public static int recycler_page = com.sm.mysecurefolder.R.layout.recycler_page;
	public static int recycler_with_header = com.sm.mysecurefolder.R.layout.recycler_with_header;
	public static int search_panel = com.sm.mysecurefolder.R.layout.search_panel;
	public static int settings = com.sm.mysecurefolder.R.layout.settings;
	/**
	 * A view id from R.id, not a layout.
	 */
	public static int videoFolder = com.sm.mysecurefolder.R.id.videoFolder;
}
