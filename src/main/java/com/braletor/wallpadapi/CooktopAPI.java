package com.braletor.wallpadapi;

import android.util.Log;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;
import com.util.LogUtil;

public class CooktopAPI extends WallPadDevAPI {
	private final String TAG = "CooktopAPI";

	private final boolean DEBUG_LOG_ON = true;

	private void DebugLogOutput(String log) {
		if (DEBUG_LOG_ON) Log.d(TAG, log);		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	public static class Data {
		public byte DeviceCnt = 0 ;
		public DataClasses.CooktopCtrl[] Device = null ;
		
		public Data() {
			DeviceCnt = 0 ;
			Device = null ;
		}
	}

	public CooktopAPI(DevCtrCMD instance) {
		DebugLogOutput("CooktopAPI create " + instance);

		DevctrCMD = instance;
		TitleStr = "COOKTOPCTRL";
		
		// data must exist before getDeviceCnt, which writes into it.
		data = new Data();

		// 쿡탑 장치 개수
		getDeviceCnt();
	}

	//////////////////////////////////////////////////////////////////////////////////////
	public Data data;

	//////////////////////////////////////////////////////////////////////////////////////
	// package constant variables
	int MAX_DEVICE_CNT 			= 8;
	int MAX_SUBDEVICE_CNT 		= 15;

	/**
	 * 지정한 쿡탑 장치의 상태를 갱신
	 * @param Index 장치 번호 (-1:모든 장치)
	 * @param forceReadFromDevice 즉시 갱신 (true:즉시 갱신 ,false:장치갱신주기(하나씩 거치는 구조))
	 * @return 0:정상, <0:에러
	 */
	public int Refresh(byte Index, boolean forceReadFromDevice) {
		// The device count is fetched on first use, so a Refresh can succeed even when the
		// constructor's query failed.
		if (data.DeviceCnt <= 0) {
			if (getDeviceCnt() < 0) {
				Log.w(TAG, "[Refresh] data.DeviceCnt is '0' - Not Yet !!!");
				return -110;
			}
		}
		if (Index != -1) {
			if (Index < 0 || Index >= data.DeviceCnt) {
				Log.w(TAG, "[Refresh] Param - Index  Out Of Range !!! (Index:"+String.format("0x%02X", Index)+")");
				return -300;
			}
		}
		String mainCMD = null;
		String subCMD = "Refresh";
		String ret ;
		
		if (forceReadFromDevice) mainCMD = "SINKCTRL";	// 즉시 한 장치 갱신
		else mainCMD = "NOSINKCTRL";					// 주기적으로 모든 장치 갱신

		// Index -1 refreshes each device in turn and stops at the first failure, so later devices
		// are left stale and -1 is returned.
		if (Index == -1) {
			int i;
			for (i = 0; i < data.DeviceCnt; i++) {
				ret = SendNReadCMD_str(mainCMD, subCMD, i, 0, 0, 0, 0);
				if (ProcResult(ret) < 0) {
					break;
				}
			}
			if (i < data.DeviceCnt) return -1; 
		} else {
			ret = SendNReadCMD_str(mainCMD, subCMD, Index, 0, 0, 0, 0);
			return ProcResult(ret);
		}

		return 0;
	}

	private int ProcResult(String ret) {
		DebugLogOutput("ProcResult : " + ret);

		// SUCCESS;0;true;8;255;255;255;2;3;
		// FAIL;7001
		try {
			String[] retData = ret.split(";");
			if (retData == null) return -101; 
			// On FAIL the number after it is kept in ErrorCode, as getDeviceCnt does, and -1 is returned.
			if (retData[0].equals("FAIL")) { ErrorCode.Set_Error_Code(Integer.parseInt(retData[1])); return -1; } 
			if (!retData[0].equals("SUCCESS")) return -1;
			
			// SUCCESS;	
			// 0;// Cooktop Index
			// true;// Installed
			// 8;// Vendor
			// 1;// SubDevice Count
			// 255;// Support 01
			// 255;// Support 02
			// 2;FW Year
			// 3;FW Month
			// 4;FW Day
			// 5;FW No
			// 2;Protocol Ver Main
			// 3;Protocol Ver Sub
			// 1;SubDevice[0].ID
			// 1;SubDevice[0].Type
			// 1;SubDevice[0].Status
			// 1;SubDevice[0].ErrorStatus
			int index = 1;
			// Fields are read in a fixed order and index only moves forward. With one sub-device a
			// full record has 17 fields: SUCCESS, four header fields, eight info fields, then four
			// per sub-device.
			byte hRequestIndex = Byte.parseByte(retData[index++]);	// => index
			boolean bInstall = Boolean.parseBoolean(retData[index++]);	// => bInstalledDevice
			byte hVendor = Byte.parseByte(retData[index++]);	// => vendor
			byte hSubdeviceCnt = Byte.parseByte(retData[index++]);

			DataClasses.CooktopCtrl Device = new DataClasses.CooktopCtrl(hSubdeviceCnt) ;

			// A device that is not installed sends only the four header fields, so no info or
			// sub-device fields are read.
			if(bInstall)
			{
				Device.info.bInstall 		= bInstall ;
				Device.info.hVendor 		= hVendor ;
				Device.info.hSubdeviceCnt 	= hSubdeviceCnt ;
				Device.info.hSupport01 		= (byte) Integer.parseInt(retData[index++]) ;
				Device.info.hSupport02 		= (byte) Integer.parseInt(retData[index++]) ;
				Device.info.hFWVer_Year 	= Byte.parseByte(retData[index++]) ;
				Device.info.hFWVer_Month 	= Byte.parseByte(retData[index++]) ;
				Device.info.hFWVer_Day 		= Byte.parseByte(retData[index++]) ;
				Device.info.hFWVer_No 		= Byte.parseByte(retData[index++]) ;
				Device.info.hProtocolVer_Main = Byte.parseByte(retData[index++]) ;
				Device.info.hProtocolVer_Sub	= Byte.parseByte(retData[index++]) ;
								
				if(Device.info.hSubdeviceCnt > 0) 
				{
					for(int i=0; i < Device.info.hSubdeviceCnt; ++i)
					{
						Device.subdevice[i].hID 	  = Byte.parseByte(retData[index++]);
						Device.subdevice[i].hType 	  = Byte.parseByte(retData[index++]);
						Device.subdevice[i].hStatus 	 = Byte.parseByte(retData[index++]);
						Device.subdevice[i].hErrorStatus = Byte.parseByte(retData[index++]);
					}
				}
			} else {
				Device.info.bInstall= false;
			}
			// The slot is chosen by the index in the reply, not the index that was requested.
			// The support flags are unsigned bytes (0..255); every other field must parse as a signed
			// byte (-128..127). A short record, a bad value or
			// an index outside Device makes this return -1 and keeps the old entry.
			data.Device[hRequestIndex] = Device; 
			
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("",TAG, re);
			return -1;
		} catch (Exception e) {
			Log.e(TAG, "[Exception Error] ProcResult");
			LogUtil.errorLogInfo("",TAG, e);
			return -1;
		}
		return 0;
	}

	/**
	 * 현재 연동된 쿡탑 장치의 개수를 조회
	 * @return 0:정상, <0:에러
	 */
	private int getDeviceCnt() {
		int ret = -1;

		String info = SendNReadCMD_str("NOSINKCTRL", "getDeviceCnt", 0, 0, 0, 0, 0); //ex) SUCCESS;1
		if(info == null) return -101 ;
		String retStrArray[] = info.split(";");
		if(retStrArray == null) return -101 ;
		// Only a reply of exactly two fields is accepted, for example "SUCCESS;1" giving one
		// device.
		if(retStrArray.length != 2) return -102 ;

		String retStr = retStrArray[0];

		if(retStr!= null && retStr.equals("SUCCESS")) 
		{
			int index = 0;
			try {
				index = 1 ;
				byte hDeviceCnt = Byte.parseByte(retStrArray[index++]);
				
				// The count must be 1..127. A new array of empty slots replaces any earlier device
				// data.
				if (hDeviceCnt <= 0) return -1;
				data.DeviceCnt = hDeviceCnt;
				data.Device = new DataClasses.CooktopCtrl[hDeviceCnt];
			} catch(RuntimeException re) {
				LogUtil.errorLogInfo("",TAG, re);
				return -100;
			} catch (Exception e) {
				Log.e(TAG, "[getDeviceCnt] - [Exception Error] Parse ("+index+")");
				LogUtil.errorLogInfo("",TAG, e);
				return -100;
			}
			ret = 0 ;
		}
		else
		{
			ErrorCode.Set_Error_Code(Integer.parseInt(retStrArray[1]));
			ret = -1 ;
		} 
				
		return ret;
	}
	
	/**
	 * 지정한 쿡탑을 폐쇄한다.
	 * @param Index 장치 번호
	 * @param SubIndex 하위 장치 번호 (-1:모든 적용가능한 장치에 적용) 
	 * @return 0:폐쇄 성공, <0:에러
	 */
	public int setDeviceClose(byte Index, byte SubIndex) {
		// Unlike Refresh, this does not query the count again. It fails until a count has been
		// read.
		if (data.DeviceCnt <= 0) {
			Log.w(TAG, "[setDeviceClose] DeviceCnt is '0'  Not Yet !!!");
			return -1;
		} 
		
		if(checkDeviceIndexRange(Index) == false)
		{
			Log.w(TAG, "[setDeviceClose] Param - Index  : Out Of Range (Index:"+Index+")");
			return -2;
		}

		if(checkSubDeviceIndexRange(Index,SubIndex) == false)
		{
			Log.w(TAG, "[setDeviceClose] Param - SubIndex  : Out Of Range (SubIndex:"+SubIndex+")");
			return -3;
		}

		
		return SendNReadCMD_int("SINKCTRL","setDeviceClose",Index,SubIndex,0,0, 0) ;
	}

	private boolean checkDeviceIndexRange(byte Index)
	{
		try
		{
			if (Index < 0 || Index >= data.DeviceCnt) return false;
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("",TAG, re);
			return false ;
		} catch (Exception e) {
			Log.e(TAG, "[Exception Error] checkDeviceIndexRange");
			LogUtil.errorLogInfo("",TAG, e);
			return false ;
		}
		return true ;
	}
	
	private boolean checkSubDeviceIndexRange(byte Index, byte SubIndex)
	{
		try
		{
			// Before a Refresh fills this slot, the sub-index is checked against MAX_SUBDEVICE_CNT
			// (0..14). After that it is checked against the reported sub-device count. -1 always
			// passes and means every sub-device.
			if(data.Device[Index] == null)
			{
				if (SubIndex != -1 && (SubIndex >= MAX_SUBDEVICE_CNT || SubIndex < 0)) return false;
			}
			else 
			{
				if (SubIndex != -1 && (SubIndex >= data.Device[Index].info.hSubdeviceCnt ||
						SubIndex < 0)) return false;
			}
			
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("",TAG, re);
			return false ;
		} catch (Exception e) {
			Log.e(TAG, "[Exception Error] checkSubDeviceIndexRange");
			LogUtil.errorLogInfo("",TAG, e);
			return false ;
		}
		return true ;
	}
}
