/*
 * Drives the s18a1060 memory card game through real mouse clicks with TestFX on JUnit 5, checking
 * its state through the game's cards, maisu, result and resetBtn fields. The start method builds
 * the game on the stage supplied for each test and keeps the rating label. The tests then build on
 * a few helpers: card finds a card by rank, press clicks it and answers any closing dialog, pair
 * turns both cards of a rank, and shown reads back the image file name a card displays.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class s18a1060Test extends FxRobot {

	s18a1060 game;
	Stage stage;
	/**
	 * Reached only through the scene graph, so this lookup depends on the centre VBox keeping its
	 * child order.
	 */
	Label aisyou;

	@Start
	void start(Stage stage) throws Exception {
		this.stage = stage;
		game = new s18a1060();
		game.start(stage);
		// the private rating label, the sixth child of the centre VBox
		aisyou = (Label) ((VBox) ((BorderPane) stage.getScene().getRoot()).getCenter()).getChildren().get(5);
	}

	String shown(int i) {
		// Only the part after the last slash is kept, so assertions compare bare file names such
		// as d05.png and not full resource URLs.
		String url = ((ImageView) game.cards[i].getGraphic()).getImage().getUrl();
		return url.substring(url.lastIndexOf('/') + 1);
	}

	int card(String id, int nth) {
		for (int i = 0; i < game.maisu; i++) {
			// Short-circuiting decrements nth only on matching cards: for nth 1 the first match
			// tests 1 == 0 and leaves 0, so the second match is returned.
			if (game.cards[i].getId().equals(id) && nth-- == 0) {
				return i;
			}
		}
		// A rank with fewer than nth + 1 cards fails the test, naming the id that was asked for.
		throw new AssertionError(id);
	}

	/** Presses card i; a rank-11 card opens the closing dialog, which is answered with Cancel. */
	void press(int i) {
		clickOn(game.cards[i]);
		// Any dialog still open after the click is cancelled, so the game carries on instead of
		// closing.
		if (dialog() != null) {
			clickOn(dialog().lookupButton(ButtonType.CANCEL));
		}
	}

	DialogPane dialog() {
		for (Window w : listWindows()) {
			// A dialog shows as its own window whose scene root is a DialogPane, so checking the
			// root finds it among all open windows.
			if (w.getScene().getRoot() instanceof DialogPane) {
				return (DialogPane) w.getScene().getRoot();
			}
		}
		return null;
	}

	void pair(int rank) {
		press(card("" + rank, 0));
		press(card("" + rank, 1));
	}

	void assertAllFaceDown() {
		for (int i = 0; i < game.maisu; i++) {
			// A face-down card shows z01.png.
			assertEquals("z01.png", shown(i));
		}
	}

	@Test
	void startsWithShuffledFaceDownCards() {
		assertEquals("神経衰弱相性占い", stage.getTitle());
		assertEquals(24, game.cards.length);
		assertAllFaceDown();
		List<String> ids = new ArrayList<>();
		for (Label c : game.cards) {
			ids.add(c.getId());
		}
		for (int r = 0; r < 12; r++) {
			// Each of the ranks 0 to 11 must appear exactly twice, which makes up the 24 cards.
			assertEquals(2, ids.stream().filter(("" + r)::equals).count());
		}
		assertEquals("ペア0", game.result.getText());
		assertTrue(game.resetBtn.isDisabled());
	}

	@Test
	void turningACardShowsItsDiamondFace() {
		int i = card("4", 0);
		press(i);
		// A card's rank r shows the file numbered r + 1, so rank 4 maps to d05.png.
		assertEquals("d05.png", shown(i));
		assertEquals(Color.RED, game.cards[i].getBackground().getFills().get(0).getFill());
		press(i);
		assertEquals("d05.png", shown(i));
		assertEquals("ペア0", game.result.getText());
	}

	@Test
	void aPairIsCountedAndStaysUp() {
		int a = card("2", 0);
		int b = card("2", 1);
		pair(2);
		assertEquals("ペア1", game.result.getText());
		assertEquals("s03.png", shown(a));
		assertEquals("d03.png", shown(b));
		press(a);
		press(b);
		assertEquals("ペア1", game.result.getText());
		assertEquals("s03.png", shown(a));
		assertEquals("d03.png", shown(b));
	}

	@Test
	void aMissTurnsBackOnTheNextPress() {
		int a = card("0", 0);
		int b = card("1", 0);
		int c = card("2", 0);
		press(a);
		press(b);
		assertEquals("d01.png", shown(a));
		assertEquals("d02.png", shown(b));
		press(c);
		assertEquals("z01.png", shown(a));
		assertEquals("z01.png", shown(b));
		assertEquals("d03.png", shown(c));
		assertEquals("ペア0", game.result.getText());
	}

	@Test
	void ratingFollowsThePairsFound() {
		String[] expected = { "がんばりましょう", "がんばりましょう", "がんばりましょう", "そこそこです", "そこそこです", "そこそこです", "そこそこです",
				"良いです", "良いです", "良いです", "最高です" };
		// Turns the pairs of ranks 0 to 10, so expected[r] is the rating after r + 1 pairs.
		for (int r = 0; r < 11; r++) {
			pair(r);
			assertEquals(expected[r], aisyou.getText(), "pairs " + (r + 1));
		}
	}

	@Test
	void rankElevenAsksToCloseAndCancelGoesOn() {
		pair(0);
		int i = card("11", 0);
		// Clicked directly rather than through press, because press would cancel the dialog before
		// it could be inspected.
		clickOn(game.cards[i]);
		DialogPane pane = dialog();
		assertEquals("終了", ((Stage) pane.getScene().getWindow()).getTitle());
		assertEquals("あなたたちの相性度はがんばりましょう", pane.getContentText());
		clickOn(pane.lookupButton(ButtonType.CANCEL));
		assertNull(dialog());
		assertEquals("d12.png", shown(i));
		press(card("11", 1));
		assertEquals("ペア2", game.result.getText());
	}

	@Test
	void allPairsEnableRestartWhichDealsAgain() {
		for (int r = 0; r < 12; r++) {
			// Checked before each pair, so the button stays disabled until the twelfth pair is
			// found.
			assertTrue(game.resetBtn.isDisabled());
			pair(r);
		}
		assertFalse(game.resetBtn.isDisabled());
		assertEquals("ペアは\"12\"枚です", game.result.getText());

		clickOn(game.resetBtn);
		assertAllFaceDown();
		assertEquals("0", game.result.getText());
		pair(5);
		assertEquals("ペア1", game.result.getText());
	}

	@Test
	void counterMenuRestartsTheRound() {
		pair(3);
		press(card("6", 0));
		// Fires the first menu item on the FX thread through interact, without opening the context
		// menu.
		interact(() -> game.result.getContextMenu().getItems().get(0).fire());
		assertAllFaceDown();
		assertEquals("0", game.result.getText());
		pair(3);
		assertEquals("ペア1", game.result.getText());
	}
}
