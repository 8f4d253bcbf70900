/*
 * Wraps a JavaFX TextArea that the constructor makes read-only; a replacement passed to the setter
 * keeps its own editable state.
 */
package com.obrifen.agent.objr.component;

import javafx.scene.control.TextArea;

public class TextAreaField {

	private TextArea textArea = new TextArea();

	public TextAreaField() {
		textArea.setEditable(false);

	}


	public TextArea getTextArea() {
		return textArea;
	}

	public void setTextArea(TextArea textArea) {
		this.textArea = textArea;
	}

}
