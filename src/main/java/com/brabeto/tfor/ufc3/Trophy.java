/*
 * Immutable trophy record from the parsed trophies data; only the selected flag changes after
 * construction, and the adapter's check box sets it, as the recycled-row test shows.
 */
package com.brabeto.tfor.ufc3;

public class Trophy {
	private final int id;
	private final String name;
	private final String type;
	private final String description;
	/**
	 * Only mutable field; it reflects the check box state.
	 */
	private boolean selected;

	public Trophy(int id, String name, String type, String description, boolean selected) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.description = description;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
