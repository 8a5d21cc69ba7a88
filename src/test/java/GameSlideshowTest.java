/*
 * Checks IQObamaVictory on the headless phone in name order: first that the slideshow comes round
 * through its frames, then that About shows and a key brings the slideshow back.
 */
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import phone.Phone;

/** IQObamaVictory: the slideshow at start, About and back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameSlideshowTest {
    @BeforeClass
    public static void startGame() {
        Phone.start("IQObamaVictory");
    }

    @Test
    public void firstTheSlideshowShowsItsSixFramesInTurnWithExitAndAbout() {
        Phone.seeSlideshowComeRound("IQObamaCanvas");
    }

    @Test
    public void thenAboutShowsItsFiveLinesAndAKeyGoesBack() {
        Phone.seeAboutAndGoBack("AboutScreen", "IQObamaCanvas");
    }
}
