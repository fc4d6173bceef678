package res;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class ContainerIds {

	public static int recycleBin = com.sm.mysecurefolder.R.id.recycleBin;
}
