package dormerix.menu;

import dormerix.core.Game;
import dormerix.engine.SaveData;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Texts;

public final class StatisticsScreen extends DialogScreen {
  /**
   * Rows 0 to 4 are difficulties and 5 to 8 time limits, matching achievementCounts indices and
   * timedPlayCounts at i - 5.
   */
  private String[] labelKeys = new String[]
    { "TID_EASY", "TID_MEDIUM", "TID_CHALLENGING", "TID_HARD", "TID_EXPERT", "TID_10MINUTES", "TID_20MINUTES", "TID_30MINUTES", "TID_60MINUTES"};
  
  public StatisticsScreen() {
    super(Layout.MARGIN_X, Layout.MARGIN_Y, Game.screenWidth - 2 * Layout.MARGIN_X, Layout.DIALOG_HEIGHT, true);
    
    animated = false;
    String[] lines = {"", "", "", "", "", "", "", "", ""};
    build();
    Game.localizer.get(Texts.TABLE, "TID_STATISTICS");
    
    for (int i = 0; i < 9; i++) {
      lines[i] = Game.localizer.get(Texts.TABLE, this.labelKeys[i]);
      lines[i] = new StringBuffer().append(lines[i]).append('\u00ff').append(Game.localizer.get(Texts.TABLE, "TID_SOLVED")).toString();
      lines[i] = new StringBuffer().append(lines[i]).append(Game.textUtil.wrap(new StringBuffer().append(" ").append(SaveData.achievementCounts[i]).toString())).toString();
      if (i < 5) {
        lines[i] = new StringBuffer().append(lines[i]).append(Game.textUtil.wrap("/100")).append('\u00ff').append(Game.localizer.get(Texts.TABLE, "TID_TOPTIME")).toString();
        
        int bestTime = 0;
        // Finds the smallest positive time among levels 1 to 100 of this difficulty; zero means
        // none solved.
        for (int r = 0; r < 100; r++) {
          int time;
          if ((time = SaveData.recordIds[i * 100 + r + 1]) > 0 && (time < bestTime || bestTime == 0)) {
            bestTime = time;
          }
        }
        // Formats seconds as " mm:ss", e.g. 75 gives " 01:15".
        if (bestTime == 0) {
          lines[i] = new StringBuffer().append(lines[i]).append(Game.textUtil.wrap(" --:--")).toString();
        } else {
          // best time as mm:ss
          String suffix = " ";
          int timePart;
          if ((timePart = bestTime / 60) < 10) {
            suffix = new StringBuffer().append(suffix).append("0").toString();
          }
          suffix = new StringBuffer().append(suffix).append(timePart).append(":").toString();
          if ((timePart = bestTime % 60) < 10) {
            suffix = new StringBuffer().append(suffix).append("0").toString();
          }
          suffix = new StringBuffer().append(suffix).append("").append(timePart).toString();
          lines[i] = new StringBuffer().append(lines[i]).append(Game.textUtil.wrap(suffix)).toString();
        }
      } else {
    	  lines[i] = new StringBuffer().append(lines[i]).append('\u00ff').append(Game.localizer.get(Texts.TABLE, "TID_SUCCESS_RATIO")).toString();
        // Guards the divide: no attempts shows "-"; otherwise whole-percent ratio, e.g. 3 of 4
        // gives 75%.
        if (SaveData.timedPlayCounts[i - 5] > 0) {
          lines[i] = new StringBuffer().append(lines[i]).append(Game.textUtil.wrap(new StringBuffer().append(" ").append(100 * SaveData.achievementCounts[i] / SaveData.timedPlayCounts[i - 5]).append("%").toString())).toString();
        } else {
          lines[i] = new StringBuffer().append(lines[i]).append(Game.textUtil.wrap(" -")).toString();
        }
      }
    }
    
    addLine(new StringBuffer().append(lines[0]).append('\u00ff').append('\u00ff').append(lines[1]).append('\u00ff').append('\u00ff').append(lines[2]).append('\u00ff').append('\u00ff').append(lines[3]).append('\u00ff').append('\u00ff').append(lines[4]).append('\u00ff').append('\u00ff').append(lines[5]).append('\u00ff').append('\u00ff').append(lines[6]).append('\u00ff').append('\u00ff').append(lines[7]).append('\u00ff').append('\u00ff').append(lines[8]).toString());
    setSoftKeys(null, null, Assets.KEY_SELECT, Assets.KEY_BACK);
  }

  public final boolean onBack() {
    done = true;
    return true;
  }

  /**
   * Confirm is consumed but does nothing; only back closes the screen.
   */
  public final boolean onConfirm() {
    return true;
  }
}
