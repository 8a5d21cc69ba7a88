/*
 * Starts the game MIDlet once for the whole class. The methods run in name order, so the slideshow
 * is checked before About, because both tests share the same running MIDlet.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import phone.Phone;

/** unnamed.IQObamaVictory: the slideshow at start, About and back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdScreenSlideshowTest {
    @BeforeClass
    public static void startGame() {
        Phone.start("unnamed.IQObamaVictory");
    }

    @Test
    public void firstTheSlideshowShowsItsSixFramesInTurnWithExitAndAbout() {
        Phone.seeSlideshowComeRound("unnamed.IQObamaCanvas");
    }

    @Test
    public void thenAboutShowsItsFiveLinesAndAKeyGoesBack() {
        Phone.seeAboutAndGoBack("unnamed.AboutScreen", "unnamed.IQObamaCanvas");
    }
}
