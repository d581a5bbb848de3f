/*
 * Runs a JavaFX pair-matching card game that ends in a compatibility message. start creates 24
 * face-down card labels in a 6-column grid, tags each with a shuffled pair id from "0" to "11",
 * and sends mouse presses to ClSyori. ClSyori turns earlier mismatched cards back over, shows the
 * pressed card's face through imageSet and passes its id to kekka. kekka keeps the first pick in
 * kaId1/kIndex1 and compares the second pick against it, then updates pearsl, the pair count and
 * the rating label. Reset and its button or menu item reshuffle the ids and clear the shared pick
 * state.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class s18a1060 extends Application {

	/**
	 * Card count that sizes every array. ShuffleList holds exactly 24 ids and EventSet wires
	 * indices 0 to 23 by hand, so changing this number means changing both of them too.
	 */
	int maisu = 24;
	Label[] cards = new Label[maisu];
	Label result = new Label();
	Label name = new Label();
	/**
	 * Id of the first card picked. A null or empty value means no card is waiting for a partner.
	 */
	String kaId1;
	String kaId2;
	int pears = 0;
	int kIndex1;
	int kIndex2;
	/**
	 * Index of the card revealed most recently. flesh sets it to -1, and ClSyori does not reveal
	 * this same index twice in a row.
	 */
	int lastIndex = -1;
	/**
	 * Set to 1 after a second pick that did not match, so the next press first turns the two
	 * face-up cards back down.
	 */
	int hantei = 0;
	private Label aisyou;
	Button resetBtn = new Button("再スタート");
	/**
	 * Indices of matched cards, two per pair. ClSyori ignores presses on any index listed here.
	 */
	ArrayList<Integer> pearsl = new ArrayList<>();
	/**
	 * Face images: slots 0 to 11 hold d01 to d12 and slots 12 to 23 hold s01 to s12, as filled by
	 * ImageDeclareTrump.
	 */
	ImageView[] imgOmo = new ImageView[maisu];
	ImageView[] imgUra = new ImageView[maisu];

	@Override
	public void start(Stage stage) throws Exception {
		// Six columns per row, so the 24 cards fill 4 rows.
		int SikiX = 6;
		int idX = 0;
		int idY = 0;

		// 再スタートメニュー作成
		ContextMenu menu = new ContextMenu();
		MenuItem resetItem = new MenuItem("再スタート");
		resetItem.setId("mires");
		resetItem.setOnAction(e -> Reset());
		menu.getItems().add(resetItem);
		resetBtn.setId("resetbtn");
		resetBtn.setDisable(true);

		Label candou = new Label("大切な人を思い浮かべてやってみよう！");
		candou.setBackground(new Background(new BackgroundFill(Color.RED, null, null)));
		Label a = new Label("あなたたちの相性は \n");
		aisyou = new Label("");

		RebtEventHandler eh = new RebtEventHandler(); // インスタンス化
		resetBtn.addEventHandler(ActionEvent.ANY, eh);

		// This shuffled list sets each card's pair id; it is drawn separately from the list used
		// inside ImageDeclareTrump.
		List<String> list = ShuffleList();


		// 画像を宣言
		ImageDeclareTrump();

		result.setText("ペア" + pears);
		result.setUnderline(true);
		result.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, null, null)));
		result.setPrefSize(320, 30);
		result.setAlignment(Pos.CENTER);
		result.setContextMenu(menu);

		// Reads imgUra, so it has to run after ImageDeclareTrump has filled that array.
		for (int i = 0; i < maisu; i++) {
			cards[i] = new Label();
			cards[i].setId(list.get(i));
			//Labelに画像を設定
			cards[i].setGraphic(imgUra[i]);
			cards[i].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));
			cards[i].setPrefSize(110, 160);
			cards[i].setAlignment(Pos.CENTER);
		}

		// Must come after the loop above, because EventSet dereferences every cards element.
		EventSet();

		GridPane gridPane = new GridPane();

		// Places cards row by row. For example, index 5 goes to column 5 of row 0, then idX
		// reaches 6, resets to 0 and starts row 1, so index 7 lands at column 1, row 1.
		for (int i = 0; i < maisu; i++) {
			gridPane.add(cards[i], idX, idY);
			idX++;

			if (idX > SikiX - 1) {
				idX = 0;
				idY++;
			}
		}

		gridPane.setPadding(new Insets(10));
		gridPane.setHgap(10);
		gridPane.setVgap(10);
		gridPane.setAlignment(Pos.CENTER);

		VBox centerVBox = new VBox();
		ObservableList<Node> centerNodes = centerVBox.getChildren();

		centerNodes.add(candou);
		centerNodes.add(gridPane);
		centerNodes.add(resetBtn);
		centerNodes.add(name);
		centerNodes.add(a);
		centerNodes.add(aisyou);


		centerVBox.setSpacing(5);
		centerVBox.setPadding(new Insets(5));
		centerVBox.setAlignment(Pos.CENTER);

		BorderPane g = new BorderPane();
		g.setCenter(centerVBox);
		g.setBottom(result);
		g.setBackground(null);

		Scene scene = new Scene(g);
		scene.setFill(Color.SKYBLUE);

		stage.setScene(scene);
		stage.setTitle("神経衰弱相性占い");
		stage.show();
	}

	// 絵カードの順番をシャッフルするメソッド
	public List<String> ShuffleList() {
		// Each id appears exactly twice, so each shuffle yields 12 pairs.
		String[] word = { "0", "0", "1", "1", "2", "2", "3", "3", "4", "4", "5", "5", "6", "6", "7", "7", "8", "8", "9", "9", "10", "10", "11",
				"11" };
		// Arrays.asList gives a fixed-size list backed by the array, and Collections.shuffle
		// reorders it in place.
		List<String> list = Arrays.asList(word);

		Collections.shuffle(list);
		return list;
	}

	void Swap(int a, int b) {
		int c = a;
		int d = b;
		int temp = c;
	}

	// 画像宣言メソッド
	public void ImageDeclareTrump() {
		List<String> list2 = ShuffleList();
		//トランプの背面画像を宣言
		Image kaura = new Image("z01.png");

		// imgOmo.length equals maisu, so each card gets its own back ImageView. A JavaFX node can
		// only appear in one place in the scene graph at a time.
		for (int i = 0; i < imgOmo.length; i++) {
			imgUra[i] = new ImageView(kaura);
			imgUra[i].setFitWidth(100);
			imgUra[i].setFitHeight(150);
		}

		// Builds file names with a leading zero below 10. For example, i=3 gives "d03.png" in slot
		// 2, and i=11 gives "d11.png" in slot 10.
		for (int i = 1; i < maisu / 2 + 1; i++) {//12
			if (i < 10) {//1-9
				imgOmo[i - 1] = new ImageView("d0" + i + ".png");
			} else {//10-12
				imgOmo[i - 1] = new ImageView("d" + i + ".png");
			}
		}
		for (int i = 1; i < maisu / 2 + 1; i++) {//12
			if (i < 10) {//1-9
				// Offsets by maisu/2 = 12, so i=1 puts "s01.png" in slot 12.
				imgOmo[i + maisu / 2 - 1] = new ImageView("s0" + i + ".png");
			} else {//10-12
				imgOmo[i + maisu / 2 - 1] = new ImageView("s" + i + ".png");
			}
		}

		for (int i = 0; i < imgOmo.length; i++) {
			imgOmo[i].setId(list2.get(i));
			imgOmo[i].setPreserveRatio(true);
			imgOmo[i].setFitWidth(100);
			imgOmo[i].setFitHeight(150);
		}
	}
// イベント番のセットメソッド
	public void EventSet() {
		cards[0].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(0));
		cards[1].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(1));
		cards[2].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(2));
		cards[3].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(3));
		cards[4].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(4));
		cards[5].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(5));
		cards[6].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(6));
		cards[7].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(7));
		cards[8].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(8));
		cards[9].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(9));
		cards[10].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(10));
		cards[11].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(11));
		cards[12].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(12));
		cards[13].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(13));
		cards[14].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(14));
		cards[15].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(15));

		if (maisu > 15) {
			cards[16].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(16));
			cards[17].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(17));
			cards[18].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(18));
			cards[19].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(19));
			cards[20].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(20));
			cards[21].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(21));
			cards[22].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(22));
			cards[23].addEventHandler(MouseEvent.MOUSE_PRESSED, e -> ClSyori(23));
		}

	}
// クリック処理をするメソッド
	public void ClSyori(int index) {
		// Presses on already matched cards do nothing.
		if (pearsl.contains(index) == false) {
			// When the press lands on the second card of a mismatched pair, only the first card is
			// turned back here, and the pressed card is handed to kekka.
			if (hantei == 1 && index == kIndex2) {//ペアになってないカードをふたつ開いている場合
				cards[kIndex1].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));
				//1枚目をもとの画像に
				cards[kIndex1].setGraphic(imgUra[kIndex1]);

				kekka(cards[index].getId(), index);


			} else if (hantei == 1) {
				if (index != kIndex1 || index != kIndex2) {
					cards[kIndex1].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));
					cards[kIndex2].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));

					cards[kIndex1].setGraphic(imgUra[kIndex1]);
					//2枚目をもとの画像に
					cards[kIndex2].setGraphic(imgUra[kIndex2]);
				}

			}
			// Reveals the card, marks it red and registers it as a pick, but only if it is not the
			// card revealed just before.
			if (lastIndex != index) {
				imageSet(index);

				cards[index].setBackground(new Background(new BackgroundFill(Color.RED, null, null)));
				kekka(cards[index].getId(), index);

				lastIndex = index;
			}

		}
	}
    //押されたカードの情報を処理
	public void kekka(String sId, int i) {
		// A non-empty kaId1 means this call is the second pick of a turn.
		if (kaId1 != null && kaId1 != "") {
			kaId2 = sId;
			kIndex2 = i;

			// On a match, both cards go back to blue, imageSet(i, j) shows one d face and one s
			// face, and both indices are locked in pearsl.
			if (kaId1 == kaId2) {
				cards[kIndex1].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));

				cards[kIndex2].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));

				imageSet(kIndex1, kIndex2);

				pearsl.add(kIndex1);
				pearsl.add(kIndex2);

				flesh();
				hantei = 0;
				pears++;
				result.setText("ペア" + pears);

			} else {
				// On a mismatch, flesh clears the pick ids but leaves kIndex1 and kIndex2 set, so
				// ClSyori can still turn those two cards back on the next press.
				flesh();

				hantei = 1;
			}
		} else {
			kaId1 = sId;
			kIndex1 = i;
			hantei = 0;
		}

		// pearsl holds two indices per found pair, so maisu means all pairs (maisu / 2) are found.
		if (pearsl.size() == maisu) {
			// Enabled only once all 12 pairs are found; every other pick keeps it disabled.
			resetBtn.setDisable(false);
			result.setText("ペアは" + "\"" + pears + "\"" + "枚です");

		} else {
			resetBtn.setDisable(true);
		}

		// Rating bands by pairs found: 0 to 3, 4 to 7, 8 to 10, then 11 or more. For example,
		// pears = 9 falls into "良いです".
		String zunoshita = "";
		Color iro = null;
		if (pears < 4) {
			zunoshita = "がんばりましょう";
			iro = Color.BLACK;
		} else if (pears < 8) {
			zunoshita = "そこそこです";
			iro = Color.BLACK;
		} else if (pears < 11) {
			zunoshita = "良いです";
			iro = Color.BLACK;
		} else {
			zunoshita = "最高です";
			iro = Color.BLACK;
		}
		aisyou.setTextFill(iro);
		aisyou.setText(zunoshita);
	}

	/**
	 * Clears the current pick and lastIndex; kIndex1, kIndex2 and hantei are left for the caller
	 * to manage.
	 */
	public void flesh() {
		lastIndex = -1;
		kaId1 = "";
		kaId2 = "";
	}

	/**
	 * Starts a new round on the existing labels: new ids, zero pairs, no picks and no locked
	 * cards.
	 */
	public void Reset() {
		int idX = 0;
		int idY = 0;
		int maxX = 4;

		List<String> list = ShuffleList();

		pears = 0;
		flesh();
		kIndex1 = -1;
		kIndex2 = -1;
		hantei = 0;
		pearsl.clear();
		// This rebuilds the back ImageViews before the loop below uses them.
		ImageDeclareTrump();

		// Gives every card a new id from a fresh shuffle and turns it face down with the freshly
		// built backs.
		for (int i = 0; i < maisu; i++) {
			cards[i].setId(list.get(i));
			cards[i].setGraphic(imgUra[i]);
			cards[i].setBackground(new Background(new BackgroundFill(Color.SKYBLUE, null, null)));
		}

		for (int i = 0; i < maisu; i++) {
			idX++;

			if (idX > maxX) {
				idX = 0;
				idY++;
			}
		}

		// Shows only the number, without the prefix that start and kekka use.
		result.setText("" + pears);
	}

//クリックしたカードの画像を指定して表面にするメソッド
	void imageSet(int i) {
		// Maps id n to face slot n, the d suit. For example, id "7" shows imgOmo[7], built from
		// "d08.png".
		if (cards[i].getId() == "0") {
			cards[i].setGraphic(imgOmo[0]);
		}
		if (cards[i].getId() == "1") {
			cards[i].setGraphic(imgOmo[1]);
		}
		if (cards[i].getId() == "2") {
			cards[i].setGraphic(imgOmo[2]);
		}
		if (cards[i].getId() == "3") {
			cards[i].setGraphic(imgOmo[3]);
		}
		if (cards[i].getId() == "4") {
			cards[i].setGraphic(imgOmo[4]);
		}
		if (cards[i].getId() == "5") {
			cards[i].setGraphic(imgOmo[5]);
		}
		if (cards[i].getId() == "6") {
			cards[i].setGraphic(imgOmo[6]);
		}
		if (cards[i].getId() == "7") {
			cards[i].setGraphic(imgOmo[7]);
		}
		if (cards[i].getId() == "8") {
			cards[i].setGraphic(imgOmo[8]);
		}
		if (cards[i].getId() == "9") {
			cards[i].setGraphic(imgOmo[9]);
		}
		if (cards[i].getId() == "10") {
			cards[i].setGraphic(imgOmo[10]);
		}
		if (cards[i].getId() == "11") {
			cards[i].setGraphic(imgOmo[11]);

		}
		// The rating is recomputed and written to aisyou on every reveal. The dialog is shown only
		// when the revealed card's id is "11", and pressing OK ends the program through
		// System.exit.
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		String zunoshita = "";
		Color iro = null;
		if (pears < 4) {
			zunoshita = "がんばりましょう";
			iro = Color.BLACK;
		} else if (pears < 8) {
			zunoshita = "そこそこです";
			iro = Color.BLACK;
		} else if (pears < 11) {
			zunoshita = "良いです";
			iro = Color.BLACK;
		} else {
			zunoshita = "最高です";
			iro = Color.BLACK;
		}
		aisyou.setTextFill(iro);
		aisyou.setText(zunoshita);

		alert.setTitle("終了");
		// ヘッダーの情報が不要なだけだからnull
		alert.setHeaderText(null);
		alert.setContentText("あなたたちの相性度は" + zunoshita);
		if (cards[i].getId() == "11") {
			if (alert.showAndWait().get() == ButtonType.OK) {

				System.exit(0);

			}
		}
	}
	//ペアになった2枚のカードを表面にするメソッド
	void imageSet(int i, int j) {
		// The card at j gets the d face imgOmo[id], and the card at i gets the s face imgOmo[id +
		// 12]. For example, with id "3", j shows slot 3 (d04) and i shows slot 15 (s04).
		if (cards[j].getId() == "0") {
			cards[j].setGraphic(imgOmo[0]);
		}
		if (cards[j].getId() == "1") {
			cards[j].setGraphic(imgOmo[1]);

		}
		if (cards[j].getId() == "2") {
			cards[j].setGraphic(imgOmo[2]);
		}
		if (cards[j].getId() == "3") {
			cards[j].setGraphic(imgOmo[3]);
		}
		if (cards[j].getId() == "4") {
			cards[j].setGraphic(imgOmo[4]);
		}
		if (cards[j].getId() == "5") {
			cards[j].setGraphic(imgOmo[5]);
		}
		if (cards[j].getId() == "6") {
			cards[j].setGraphic(imgOmo[6]);
		}
		if (cards[j].getId() == "7") {
			cards[j].setGraphic(imgOmo[7]);
		}
		if (cards[j].getId() == "8") {
			cards[j].setGraphic(imgOmo[8]);
		}
		if (cards[j].getId() == "9") {
			cards[j].setGraphic(imgOmo[9]);
		}
		if (cards[j].getId() == "10") {
			cards[j].setGraphic(imgOmo[10]);
		}
		if (cards[j].getId() == "11") {
			cards[j].setGraphic(imgOmo[11]);
		}

		if (cards[i].getId() == "0") {
			cards[i].setGraphic(imgOmo[12]);
		}
		if (cards[i].getId() == "1") {
			cards[i].setGraphic(imgOmo[13]);
		}
		if (cards[i].getId() == "2") {
			cards[i].setGraphic(imgOmo[14]);
		}
		if (cards[i].getId() == "3") {
			cards[i].setGraphic(imgOmo[15]);
		}
		if (cards[i].getId() == "4") {
			cards[i].setGraphic(imgOmo[16]);
		}
		if (cards[i].getId() == "5") {
			cards[i].setGraphic(imgOmo[17]);
		}
		if (cards[i].getId() == "6") {
			cards[i].setGraphic(imgOmo[18]);
		}
		if (cards[i].getId() == "7") {
			cards[i].setGraphic(imgOmo[19]);
		}
		if (cards[i].getId() == "8") {
			cards[i].setGraphic(imgOmo[20]);
		}
		if (cards[i].getId() == "9") {
			cards[i].setGraphic(imgOmo[21]);
		}
		if (cards[i].getId() == "10") {
			cards[i].setGraphic(imgOmo[22]);
		}
		if (cards[i].getId() == "11") {
			cards[i].setGraphic(imgOmo[23]);

		}

	}


	/**
	 * launch hands control to JavaFX, which calls start on the application thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}
	// 再スタートのイベントハンドラ
	private class RebtEventHandler implements EventHandler<ActionEvent> {

		/**
		 * Any ActionEvent from resetBtn runs the same Reset as the result label's context menu
		 * item.
		 */
		@Override
		public void handle(ActionEvent e) {
			Reset();
		}

	}

}
