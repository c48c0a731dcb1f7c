/*
 * This opens one su shell when constructed and marks root only if the shell's first reply to "id"
 * contains uid=0. exec writes commands to that shell and returns true when the write succeeds, not
 * when the command succeeds. exit closes the shell and clears the flag, so any later exec returns
 * false.
 */
package com.JaldaVio.JaldaVioBatteries;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class execSu {
	
	private DataOutputStream su;
	private DataInputStream result;
	private Process suProcess;
	private boolean isroot=false;
	
	public execSu(){
		try {
			suProcess = Runtime.getRuntime().exec("su");
			su = new DataOutputStream(suProcess.getOutputStream());
			result = new DataInputStream(suProcess.getInputStream());
			
			// root is confirmed when "id" inside the su shell reports uid 0
			if( (su != null) && (result != null) ) {
				su.writeBytes("id\n");
	        	su.flush();
				String line = result.readLine();
				if((line != null) && (line.contains("uid=0")) ) {
					isroot=true;
					}
			}
		} catch (IOException e) {
		}
	}
	
	protected void finalize() {
		this.exit();
	}
	
	public boolean isRoot(){
		return isroot;
	}
	
	public boolean exec(String commands) {
		boolean ret = false;
		if(isroot){
			try {    
				
			    su.writeBytes(commands+"\n");
		        su.flush();
		        ret=true;
		        
			} catch ( IOException e) {
			    
			}
		}
	    return ret;
	}
	
	public void exit(){
		  
		if(isroot){
			try {
			 su.writeBytes("exit\n");
			 
		     su.flush();    
			} catch (IOException e) {
			}
		}
		isroot=false;
	}

}
