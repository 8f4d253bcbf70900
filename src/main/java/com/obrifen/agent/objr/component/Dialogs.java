package com.obrifen.agent.objr.component;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Stage;

/**
 * Dialogs Class : Dialogs shown for the pages of the browsers
 *
 */
public class Dialogs {

	/**
	 * showInformationDialog Method : Show the text in an information dialog and
	 * wait for it to close
	 * 
	 * @param owner : Stage owning the dialog
	 * @param text  : Text to show
	 */
	public static void showInformationDialog(Stage owner, String text) {
		Alert alert = new Alert(AlertType.INFORMATION, text);
		// The dialog's own stage takes the owner: Alert.initOwner needs an owner that has a scene
		((Stage) alert.getDialogPane().getScene().getWindow()).initOwner(owner);
		alert.setHeaderText(null);
		alert.showAndWait();
	}
}
