package com.obrifen.agent.objr.component;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Dialogs Class : Dialogs shown for the pages of the browsers
 *
 */
public class Dialogs {

	/**
	 * showInformationDialog Method : Show the text in an information dialog owned
	 * by the given stage and wait for it to close
	 * 
	 * @param owner : Stage owning the dialog
	 * @param text  : Text to show
	 */
	public static void showInformationDialog(Stage owner, String text) {
		final Stage dialog = new Stage();
		dialog.initOwner(owner);
		// Application modal blocks input to every window of the program, not just the owner, until
		// the dialog closes.
		dialog.initModality(Modality.APPLICATION_MODAL);
		dialog.setTitle("Information");

		Button okButton = new Button("OK");
		// Enter presses OK as well.
		okButton.setDefaultButton(true);
		okButton.setOnAction(event -> dialog.close());

		VBox vBox = new VBox(10, new Label(text), okButton);
		vBox.setAlignment(Pos.CENTER);
		vBox.setPadding(new Insets(15));
		dialog.setScene(new Scene(vBox));
		// showAndWait must be called on the JavaFX thread. It returns only once the dialog is
		// closed.
		dialog.showAndWait();
	}
}
