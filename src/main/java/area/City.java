/*
 * Models a city region that owns a mutable list of districts; the getter returns that list itself,
 * not a copy.
 */
package area;

import java.util.ArrayList;
import java.util.List;

public class City extends Region implements CityNode<District> {
	public List<District> children = new ArrayList<District>();

	public City() {
	}

	public City(String areaId, String areaName) {
		super(areaId, areaName);
	}

	public List<District> getChildren() {
		return children;
	}

	public void setCode(String code) {
	}
}
