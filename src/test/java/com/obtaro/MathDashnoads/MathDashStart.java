package com.obtaro.MathDashnoads;

import static org.junit.Assert.assertSame;

import com.obtaro.common.Cons;
import com.obtaro.game.GraphicManager;

import org.junit.Test;

/**
 * The start: Robolectric launches MathDash as its host, lets the looper's clock run until the main
 * menu is up, taps New and shows the game that starts. Run with `mvn -B test -Dtest=MathDashStart`.
 */
public class MathDashStart extends GameTestBase {
	@Test
	public void start() {
		launch();
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		System.out.println("MathDash main menu is up, taking taps on " + GraphicManager.scnMenu.getTouchAreas().size()
				+ " items (New, Continue, Options, Hall of Fame, Achievements, about, instructions, logo)");
		startNewGame();
		System.out.println("New tapped: " + Cons.graphic.txtDifficulty.getText() + " " + Cons.graphic.txtOperators.getText()
				+ " " + Cons.graphic.txtLevel.getText() + ", " + Cons.gameplay.field.length + "x"
				+ Cons.gameplay.field.length + " balls, request " + Cons.gameplay.currentRequest + ", "
				+ Cons.graphic.txtScore.getText());
	}
}
