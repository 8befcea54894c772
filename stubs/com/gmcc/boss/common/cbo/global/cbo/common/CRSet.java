// Stand-in for the operator's BOSS library class of this name, which can't be had here:
// a record set of text cells with a fixed number of columns.
package com.gmcc.boss.common.cbo.global.cbo.common;

import java.util.ArrayList;
import java.util.List;

public class CRSet {

	private final int columnCount;

	private final List<String[]> rows = new ArrayList<String[]>();

	public CRSet(int columnCount) {
		this.columnCount = columnCount;
	}

	public void AddRow() {
		rows.add(new String[columnCount]);
	}

	public void SetValue(int row, int column, String value) {
		rows.get(row)[column] = value;
	}

	/** The cell's text, "" when it was never set. */
	public String GetValue(int row, int column) {
		String value = rows.get(row)[column];
		return value == null ? "" : value;
	}

	public int GetColumnCount() {
		return columnCount;
	}

	public int GetRowCount() {
		return rows.size();
	}
}
