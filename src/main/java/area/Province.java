/*
 * Models a province region that owns a mutable list of cities; the getter returns that same list,
 * so edits through it change the province.
 */
package area;

import java.util.ArrayList;
import java.util.List;

public class Province extends Region implements ProvinceNode<City> {

	public List<City> children = new ArrayList<City>();

	public List<City> getChildren() {
		return children;
	}

	public Province() {
	}

	public Province(String areaId, String areaName) {
		super(areaId, areaName);
	}

}
