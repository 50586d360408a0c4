/*
 * Runs the plug-ins found in target once through StandInProxy, then re-joins three players before
 * each test, and each typed command returns the lines it printed. The tests check that track shows
 * Bob with a clickable /tracker tp, that the click moves Alice once and only to another server,
 * and that errors leave no target.
 */
import static org.junit.Assert.assertEquals;
import static proxy.StandInProxy.*;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TrackerIT {
	@BeforeClass
	public static void start() {
		boot(new File("target"));
	}

	@Before
	public void joinPlayers() {
		// Each entry is name:server:permissions, so Alice and Bob hold tracker.track and Carol
		// holds none.
		join("Alice:lobby:tracker.track", "Bob:survie:tracker.track", "Carol:lobby");
	}

	@Test
	public void trackShowsTargetAndClickMovesThere() {
		String line = "Alice < " + "-".repeat(49);
		assertEquals(List.of(line, "Alice < Le Joueur : Bob", "Alice < Serveur : survie",
				"Alice < Clique pour te téléporter ! [clic : /tracker tp ]", line), type("Alice track Bob"));
		assertEquals(List.of("Alice -> survie"), type("Alice tracker tp "));
		// Only the first click moves, so the target is used up.
		assertEquals(List.of(), type("Alice tracker tp "));
	}

	@Test
	public void clickOnTargetsServerMovesNobody() {
		type("Alice tracker Carol");
		assertEquals(List.of("Alice < Vous êtes déjà connecté !"), type("Alice tracker tp "));
		assertEquals(List.of(), type("Alice tracker tp "));
	}

	@Test
	public void errorsLeaveNothingToTpTo() {
		assertEquals(List.of("Alice < ERREUR: /tracker <joueur> "), type("Alice tracker"));
		assertEquals(List.of("Alice <  Le Joueur est introuvable !"), type("Alice tracker Zoe"));
		assertEquals(List.of("Alice < Vous ne pouvez pas vous tracker vous même !"), type("Alice tracker Alice"));
		assertEquals(List.of("Alice < ERREUR: /tracker <joueur> "), type("Alice tracker Bob Carol"));
		assertEquals(List.of(), type("Alice tracker tp "));
	}

	@Test
	public void withoutPermissionOnlyTheProxyRefuses() {
		// Carol lacks tracker.track, so the proxy refuses before the plug-in runs.
		assertEquals(List.of("Carol < no_permission"), type("Carol track Bob"));
	}
}
