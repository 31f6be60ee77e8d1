/*
 * Plain holder for an index, a time and a data string. The no-argument constructor gives index 0
 * and empty strings.
 */
package cmd.acmd_share;

public class MonRec {
   private int index;
   private String time;
   private String data;

   public MonRec() {
      this(0, "", "");
   }

   public
   MonRec(int idx, String tme, String datum)
   {
      setIndex(idx);
      setTime(tme);
      setData(datum);
   }

   public void setIndex(int val) { index = val; }

   public void setTime(String val) { time = val; }

   public void setData(String val) { data = val; }

   public int     getIndex() { return(index); }

   public String  getTime()  { return(time);  }

   public String  getData()  { return(data);  }

}
