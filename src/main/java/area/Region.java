/*
 * Base for all regions, storing an id and a display name that getName and toString expose. Two
 * regions are equal by id when this one has an id, and otherwise by name.
 */
package area;

import android.text.TextUtils;

public abstract class Region extends SerializableBase implements RegionNode {

	public String areaId;
	public String areaName;

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Region)) {
			return false;
		}
		Region other = (Region) obj;
		// TextUtils.isEmpty is true for both null and empty, so either case compares names
		// instead.
		if (!TextUtils.isEmpty(areaId)) {
			return areaId.equals(other.areaId);
		} else {
			return areaName.equals(other.areaName);
		}
	}

	public Region() {
	}

	public Region(String areaId, String areaName) {
		this.areaId = areaId;
		this.areaName = areaName;
	}

	@Override
	public String getName() {
		return areaName;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("areaId=").append(areaId).append(",areaName=")
				.append(areaName);
		return sb.toString();
	}

}
