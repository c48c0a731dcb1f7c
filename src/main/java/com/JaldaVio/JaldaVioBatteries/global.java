/*
 * Fixed paths for the saved battery files and battery stats, plus one shared su shell that is
 * started when the class first loads.
 */
package com.JaldaVio.JaldaVioBatteries;

public class global {
	
	public static final String savepath = "/data/system/mugen/";
	public static final String saveextl = savepath + "extl.bin";
	public static final String saveextn = savepath + "extn.bin";
	public static final String savestock = savepath + "stock.bin";
	
	public static final String statname = "batterystats.bin";
	public static final String statpath = "/data/system/";
	public static final String statfile = statpath+statname;			
	
	public static execSu sudo = new execSu();
}
