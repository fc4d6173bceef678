package res;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class LayoutIds {

	public static int activityMasterPassword = com.sm.mysecurefolder.R.id.activityMasterPassword;
	public static int activityPattern = com.sm.mysecurefolder.R.id.activityPattern;
}
