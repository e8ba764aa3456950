/* Stand-in for the host program's coloured cell value: a model returns it, the editors' renderer draws it. */
package ixraren.swing.jtable;

import java.awt.Color;

public class ColorableEditorWarning {

	Object value;
	Color colorFG;
	Color colorBG;

	public void setValue(Object value) {
		this.value = value;
	}

	public void setRendererFG(Color color) {
		colorFG = color;
	}

	public Color getRendererFG() {
		return colorFG;
	}

	public void setRendererBG(Color color) {
		colorBG = color;
	}

	public Color getRendererBG() {
		return colorBG;
	}

	@Override
	public String toString() {
		return value == null ? "" : value.toString();
	}
}
