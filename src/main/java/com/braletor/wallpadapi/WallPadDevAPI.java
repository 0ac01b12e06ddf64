/*
 * Base for the device APIs: sends each command to DevctrCMD tagged with TitleStr and reduces the
 * reply to 0 or a negative code. Both fields start null and must be set before any send.
 */
package com.braletor.wallpadapi;

import com.braletor.wallpaddevservice.DevCtrCMD;
import com.util.LogUtil;

public class WallPadDevAPI {
	private final String TAG = "WallPadDevAPI";

	DevCtrCMD DevctrCMD = null;	// 장치 서비스
	String TitleStr = null;		// 장치 종류 (ex: COOKTOPCTRL)

	/**
	 * 장치 서비스에 명령을 보내고 응답 문자열을 그대로 돌려준다.
	 * @return ex) SUCCESS;1 , FAIL;7001
	 */
	String SendNReadCMD_str(String mainCMD, String subCMD, int param1, int param2, int param3, int param4, int param5) {
		return DevctrCMD.SendNReadCMD(TitleStr, mainCMD, subCMD, param1, param2, param3, param4, param5);
	}

	/**
	 * 장치 서비스에 명령을 보내고 응답을 판정한다. FAIL 이면 에러 코드를 ErrorCode 에 저장한다.
	 * @return 0:정상, <0:에러
	 */
	int SendNReadCMD_int(String mainCMD, String subCMD, int param1, int param2, int param3, int param4, int param5) {
		String ret = SendNReadCMD_str(mainCMD, subCMD, param1, param2, param3, param4, param5);
		if (ret == null) return -101;
		// "FAIL;7001" splits to FAIL and 7001, which is stored; a bare "FAIL" or a non-numeric
		// code throws inside the try, is logged, and still gives -1. Any other first field gives
		// -1 with the code untouched, and a SUCCESS payload such as ";1" is dropped.
		String retData[] = ret.split(";");
		if (retData[0].equals("SUCCESS")) return 0;
		try {
			if (retData[0].equals("FAIL")) ErrorCode.Set_Error_Code(Integer.parseInt(retData[1]));
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		return -1;
	}
}
