/*
 * Starts a JavaFX window that shows the configured page above a second recorder view, and allows
 * only one running instance. main() launches JavaFX, which calls init() before start(). init()
 * loads the configuration from the unnamed arguments, sets the base directory and log root, runs
 * the single-instance check and reads PAGE_URL. start() and initMainStage() then build the scene
 * from the views held by the static ApplicationContext. The context must be set before start()
 * runs; otherwise the failure is logged and stop() ends the process.
 */
package com.obrifen.agent.objr.main;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.common.Constant;
import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.manager.InstanceManager;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.LogWriter;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * App Class : Main(Entry) Class for Application
 *
 */
public class App extends Application implements AppConstants {
	/**
	 * Static so that other code can reach the shared browser views through getApplicationContext()
	 * without an App instance.
	 */
	private static ApplicationContext applicationContext;
	private static String PAGE_URL = "";
	/**
	 * Set by main() before launch(), so init() can tell it was started from main(); both init()
	 * branches currently do the same thing.
	 */
	private static boolean isFromMain = false;

	/**
	 * Getter method of ApplicationContext Object
	 * 
	 * @return the applicationContext
	 */
	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * Setter method to set ApplicationContext Object
	 * 
	 * @param applicationContext
	 *            the applicationContext to set
	 */
	public void setApplicationContext(ApplicationContext applicationContext) {
		App.applicationContext = applicationContext;
	}

	@Override
	public void init() throws IOException {
		try {
			Application.Parameters parameters = getParameters();
			List<String> unnamedParameters = parameters.getUnnamed();
			// Copies the unnamed arguments, in order, into the array form that loadProperties
			// takes.
			String[] params = new String[unnamedParameters.size()];
			for (int index = 0; index < unnamedParameters.size(); index++) {
				params[index] = unnamedParameters.get(index);
			}
			ConfigProperties.loadProperties(params);
			// Set before the log root property below, which is built from this value.
			Constant.USER_DIR = ConfigProperties.getConfigProperties().getBaseDir();

			// Logs are written below the configured base directory
			if (isFromMain) {
				System.setProperty("QsaApp.root", Constant.USER_DIR);
				LogWriter.initializeLogger();
			} else {
				System.setProperty("QsaApp.root", Constant.USER_DIR);
				LogWriter.initializeLogger();
			}
			// May end the JVM with System.exit(0) if another process holds the lock file.
			InstanceManager.checkInstance();

			PAGE_URL = ConfigProperties.getConfigProperties().getLoadUrl();
		} catch (Exception e) {
			// The failure is passed on, so launch() fails instead of start() running with an empty
			// PAGE_URL.
			LogWriter.logger.error("Exception in init()", e);
			throw e;
		}
	}

	@Override
	public void start(Stage initStage) throws Exception {

		try {
			// If the icon resource is missing, getResource returns null and toString() throws; the
			// catch logs it and stop() exits with status 0.
			URL iconURL = getClass().getResource("/images/QSA.png");
			initStage.getIcons().add(new Image(iconURL.toString()));
			initStage.setTitle("QSA Object Recorder");
			initMainStage(initStage);
		} catch (Exception e) {
			LogWriter.logger.error("Application start Failed:" + e);
			initStage.hide();
			stop();
		}

	}

	private void initMainStage(final Stage mainStage) {
		try {
			Group root = new Group();
			Scene scene = new Scene(root);
			mainStage.setScene(scene);

			TextArea locationField = new TextArea();
			locationField.setEditable(false);
			// The context's text area, not locationField, is the one placed in the layout, and it
			// shows the address being loaded.
			getApplicationContext().getTextURL().getTextArea().setText("Loading : \t" + PAGE_URL);
			HBox hBoxURL = new HBox(1);
			getApplicationContext().getTextURL().getTextArea()
					.setPrefHeight(20.0);
			hBoxURL.getChildren().setAll(getApplicationContext().getTextURL().getTextArea());
			HBox.setHgrow(getApplicationContext().getTextURL().getTextArea(), Priority.ALWAYS);

			// BrowsePanel
			HBox hBox = new HBox(1);
			ScrollPane pane = new ScrollPane();
			pane.setContent(getApplicationContext().getWebViewRenderWebBrowser().getWebView());
			pane.setPrefHeight(800.0);
			hBox.getChildren().setAll(pane);
			HBox.setHgrow(pane, Priority.ALWAYS);

			// ObjectRecorder Browse Panel
			HBox hBoxRecord = new HBox();
			hBoxRecord.getChildren().setAll(getApplicationContext().getObjRecorderWebBrowser().getWebView());
			HBox.setHgrow(getApplicationContext().getObjRecorderWebBrowser().getWebView(),
					Priority.ALWAYS);

			final VBox vBox = new VBox(5);
			vBox.setPrefSize(1300, 700);
			// Three rows from top to bottom: the address bar, the scrollable page view and the
			// recorder view.
			vBox.getChildren().setAll(hBoxURL, hBox, hBoxRecord);

			root.getChildren().add(vBox);
			// Loading starts only after the views are placed in the scene graph.
			getApplicationContext().getWebViewRenderWebBrowser().loadPage(PAGE_URL);

			// Resize WebView
			scene.widthProperty().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observableValue,
						Number oldSceneWidth, Number newSceneWidth) {
					getApplicationContext().getWebViewRenderWebBrowser().getWebView()
							.setPrefWidth(newSceneWidth.doubleValue());
					getApplicationContext().getObjRecorderWebBrowser().getWebView()
							.setPrefWidth(newSceneWidth.doubleValue());
					vBox.setPrefWidth(newSceneWidth.doubleValue());
				}
			});

			// Only the page view and the VBox follow the height, so the recorder view keeps its
			// own height.
			scene.heightProperty().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observableValue,
						Number oldSceneHeight, Number newSceneHeight) {
					getApplicationContext().getWebViewRenderWebBrowser().getWebView()
							.setPrefHeight(newSceneHeight.doubleValue());
					vBox.setPrefHeight(newSceneHeight.doubleValue());
				}
			});

			mainStage.show();
		} catch (Exception e) {
			LogWriter.logger.error("initMainStage() Failed:" + e.getLocalizedMessage());
			// Any layout failure ends the whole process through stop() and never leaves a
			// half-built window.
			stop();
		}
	}

	/**
	 * Entry(main) method of application
	 * 
	 * @param args
	 */
	public static void main(final String[] args) {
		try {
			isFromMain = true;
			// launch() blocks until the JavaFX application exits; if it fails, the program exits
			// with status 1.
			launch(args);
		} catch (Exception e) {
			LogWriter.logger.error("Application launch Failed:" + e);
			System.exit(1);
		}
	}

	@Override
	public void stop() {
		try {
			// System.exit(0) follows, so every caller of stop(), including the error paths, ends
			// the JVM with status 0.
			Platform.exit();
			System.exit(0);
		} catch (Exception e) {
			LogWriter.logger.error("Application Stop Failed:" + e);
		}

	}

}
