package dormerix.menu;

import dormerix.core.Game;
import dormerix.engine.SaveData;
import dormerix.system.Layout;
import dormerix.system.Settings;
import dormerix.system.SoftKeys;

public final class StatisticsScreen extends DialogScreen {
  /**
   * Rows 0 to 4 are difficulties and 5 to 8 time limits, matching wins indices and
   * timedGamesStarted at i - 5.
   */
  private String[] labelKeys = new String[]
    { "TID_EASY", "TID_MEDIUM", "TID_CHALLENGING", "TID_HARD", "TID_EXPERT", "TID_10MINUTES", "TID_20MINUTES", "TID_30MINUTES", "TID_60MINUTES"};
  
  public StatisticsScreen() {
    super(Layout.dialogX, Layout.dialogY, Game.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, true);
    
    animated = false;
    String[] lines = {"", "", "", "", "", "", "", "", ""};
    layout();
    
    // Reads SaveData.wins at indices 0 to 8, one per label in labelKeys order.
    for (int i = 0; i < 9; i++) {
      lines[i] = Game.texts.get(Settings.language, this.labelKeys[i]);
      lines[i] = new StringBuffer().append(lines[i]).append('\u00ff').append(Game.texts.get(Settings.language, "TID_SOLVED")).toString();
      lines[i] = new StringBuffer().append(lines[i]).append(Game.font.format(new StringBuffer().append(" ").append(SaveData.wins[i]).toString())).toString();
      if (i < 5) {
        lines[i] = new StringBuffer().append(lines[i]).append(Game.font.format("/100")).append('\u00ff').append(Game.texts.get(Settings.language, "TID_TOPTIME")).toString();
        
        int bestTime = 0;
        // The best time is the smallest positive record among the difficulty's 100 slots, i * 100
        // + 1 to i * 100 + 100, with 0 meaning none found yet: records 90, 0 and 75 give 75.
        for (int r = 0; r < 100; r++) {
          int time;
          if ((time = SaveData.recordTimes[i * 100 + r + 1]) > 0 && (time < bestTime || bestTime == 0)) {
            bestTime = time;
          }
        }
        if (bestTime == 0) {
          lines[i] = new StringBuffer().append(lines[i]).append(Game.font.format(" --:--")).toString();
        } else {
          // best time as mm:ss
          String suffix = " ";
          int timePart;
          // Uses the same zero-padded minutes and seconds as LevelMenu: 75 gives " 01:15".
          if ((timePart = bestTime / 60) < 10) {
            suffix = new StringBuffer().append(suffix).append("0").toString();
          }
          suffix = new StringBuffer().append(suffix).append(timePart).append(":").toString();
          if ((timePart = bestTime % 60) < 10) {
            suffix = new StringBuffer().append(suffix).append("0").toString();
          }
          suffix = new StringBuffer().append(suffix).append(timePart).toString();
          lines[i] = new StringBuffer().append(lines[i]).append(Game.font.format(suffix)).toString();
        }
      } else {
    	  lines[i] = new StringBuffer().append(lines[i]).append('\u00ff').append(Game.texts.get(Settings.language, "TID_SUCCESS_RATIO")).toString();
        if (SaveData.timedGamesStarted[i - 5] > 0) {
          // The integer percentage truncates: 3 wins from 4 started gives 75, and 2 from 3 gives
          // 66. With none started, a dash is shown instead of dividing by zero.
          lines[i] = new StringBuffer().append(lines[i]).append(Game.font.format(new StringBuffer().append(" ").append(100 * SaveData.wins[i] / SaveData.timedGamesStarted[i - 5]).append("%").toString())).toString();
        } else {
          lines[i] = new StringBuffer().append(lines[i]).append(Game.font.format(" -")).toString();
        }
      }
    }
    
    setText(new StringBuffer().append(lines[0]).append('\u00ff').append('\u00ff').append(lines[1]).append('\u00ff').append('\u00ff').append(lines[2]).append('\u00ff').append('\u00ff').append(lines[3]).append('\u00ff').append('\u00ff').append(lines[4]).append('\u00ff').append('\u00ff').append(lines[5]).append('\u00ff').append('\u00ff').append(lines[6]).append('\u00ff').append('\u00ff').append(lines[7]).append('\u00ff').append('\u00ff').append(lines[8]).toString());
    setSoftKeys(null, null, SoftKeys.back, SoftKeys.backPressed);
  }

  public final boolean onBack() {
    done = true;
    return true;
  }

  public final boolean onConfirm() {
    // Confirm is swallowed, so it neither closes nor changes the dialog.
    return true;
  }
}
