/*
 * Leaf district region that, unlike City and Province, keeps no child list.
 */
package area;

public class District extends Region implements DistrictNode {
	
	public District() {
		super();
	}

	public void setCode(String code) {
	}
}
