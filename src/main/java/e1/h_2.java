package e1;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class h_2 {

	// Named resources the code reads
	public static int D = com.sm.mysecurefolder.R.layout.activity_transparent;
	// end named
}
