/*
 * Bridges a control-message channel and a Unity scene. onMessageReceived decodes protobuf payloads
 * in the game group, filters them by game id and readiness, wraps each in a JSON string and queues
 * it. SendMessageToUnity drains that queue into Unity only after changeCenterState marks the
 * center ready, so messages that arrive during startup are held. A game request also launches the
 * main activity or brings it forward. Outgoing requests, replies and pad-button broadcasts are
 * static helpers that take the caller's Context.
 */
package com.dratavia.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dratavia.ptx.control.library.AbstractControlMessageCenter;
import com.dratavia.ptx.control.pb.Control;
import com.dratavia.ptx.control.pb.Game;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlCenter extends AbstractControlMessageCenter{

	public static short GROUP_GameLogic = Control.Group.GAME;
	
	public static short CMD_GameLogic_REQUESE = Control.CMD.GAME_LOGIC;
	public static short CMD_GameLogic_RESPONSE = Control.CMD.GAME_LOGIC_RESPONSE;
	public static short CMD_GameLogic_SYNC_REQUESE = Control.CMD.GAME_LOGIC_SYNC;
	public static short CMD_GameLogic_SYNC_RESPONSE = Control.CMD.GAME_LOGIC_SYNC_RESPONSE;
	public static short CMD_GameLogic_LINMIT_ON_REQUESE = Control.CMD.GAME_LOGIC_LINMIT_ON;
	public static short CMD_GameLogic_LINMIT_ON_RESPONSE = Control.CMD.GAME_LOGIC_LINMIT_ON_RESPONSE;
	public static short CMD_GameLogic_LIMIT_OFF_REQUESE = Control.CMD.GAME_LOGIC_LIMIT_OFF;
	public static short CMD_GameLogic_LIMIT_OFF_RESPONSE = Control.CMD.GAME_LOGIC_LINMIT_OFF_RESPONSE;
	
	/**
	 * These are static so their values persist between calls: unityCenterReady gates delivery to
	 * Unity, and unityActivityCreated decides whether to launch the activity or bring it forward.
	 */
	private static boolean unityCenterReady = false;
	private static boolean unityActivityCreated = false;
	/**
	 * FIFO of JSON strings waiting for Unity, filled by AddMessage and emptied from the head by
	 * SendMessageToUnity.
	 */
	private static ArrayList<String> cachedMessage = new ArrayList<String>();
	private static HashMap<String,String> GameIDPackageNameDic = null;
	/**
	 * Set by onReceive; while it is null, game requests skip the game-id check and the activity
	 * launch.
	 */
	private Context m_context = null;
	
	/**
	 * Returns true only when this package has an entry in the table and that entry equals gameid
	 * exactly, so an unlisted package rejects every id. For example, if the package maps to
	 * "8003", gameid "8003" passes and "8002" fails; the table is built on the first call.
	 */
	private static boolean IsMyPackageGameID(Context context,String gameid)
	{
		String pName = context.getPackageName();
		if(GameIDPackageNameDic == null)
		{
			GameIDPackageNameDic = new HashMap<String,String>();
			GameIDPackageNameDic.put("com.dratavia.hellocode.teach.pai","8000");
			GameIDPackageNameDic.put("com.dratavia.planet.teach.pai","8002");
			GameIDPackageNameDic.put("com.dratavia.maths.teach.pai","8003");
			GameIDPackageNameDic.put("com.dratavia.grapetangarm.teach.pai","8004");
			GameIDPackageNameDic.put("com.dratavia.magiccube.teach.pai", "8005");
			GameIDPackageNameDic.put("com.dratavia.bandari.teach.pai", "8006");
			GameIDPackageNameDic.put("com.dratavia.circuit.teach.pai","8008");
			GameIDPackageNameDic.put("com.dratavia.superrun.teach.pai", "8009");
			GameIDPackageNameDic.put("com.dratavia.paigo.teach.pai", "8011");
			GameIDPackageNameDic.put("com.dratavia.aquarium.teach.pai", "8013");
			GameIDPackageNameDic.put("com.dratavia.modou.teach.pai", "8014");
            GameIDPackageNameDic.put("com.dratavia.arocean.teach.pai", "8016");
		}
		if(GameIDPackageNameDic.containsKey(pName) && GameIDPackageNameDic.get(pName).equals(gameid))
		{
			return true;
		}
		return false;
	}
		
	
	/**
	 * Marks the activity as created whatever isReady is, then flushes; with isReady false nothing
	 * is delivered and messages keep accumulating.
	 */
	public static void changeCenterState(boolean isReady)
	{
		unityActivityCreated = true;
		unityCenterReady = isReady;
		SendMessageToUnity();
	}
	
	/**
	 * Wraps content and gameId in a GameLogic message and sends it with the inherited sendMessage
	 * under the game request command.
	 */
	public static void SendGameMessage(Context context,String content,String gameId){
		Log.i("ControlCenterReady", "Send content:"+content+"    gameId:"+gameId);
		sendMessage(context, GROUP_GameLogic, CMD_GameLogic_REQUESE, Game.GameLogic.newBuilder()
				.setData(content).setGameId(gameId).build());
	}
	
	/**
	 * Like SendGameMessage, but sends a GameLogicResponse and passes the caller's seq to
	 * replyMessage.
	 */
	public static void RelpyGameMessage(Context context,long seq,String content,String gameId){
		Log.i("ControlCenterReady", "Relpy content:"+content+"    gameId:"+gameId);
		replyMessage(context, GROUP_GameLogic, CMD_GameLogic_RESPONSE, seq, Game.GameLogicResponse.newBuilder()
				.setData(content).setGameId(gameId).build());
	}
	
	private static void AddMessage(String message){
		cachedMessage.add(message);
		SendMessageToUnity();
	}
	
	/**
	 * Delivers queued strings in arrival order, removing each one from the head; when the center
	 * is not ready it does nothing and the queue is kept.
	 */
	private static void SendMessageToUnity(){
		if (unityCenterReady == true){
			while (cachedMessage.size() > 0){
				UnityPlayer.UnitySendMessage("(singleton)PTGame.PTControlCenter.PTControlCenter", "OnMessageReceived", cachedMessage.remove(0));
			}
		}
	}
	
	/**
	 * Stores the context before delegating, so onMessageReceived can start activities if it runs
	 * during this call.
	 */
	public void onReceive(Context context, Intent intent) {
		m_context = context;
		super.onReceive(context, intent);
	}
	
	@Override
	protected void onMessageReceived(short group, short cmd,
			long seq, byte[] content) {
		// A parse failure aborts the whole message: nothing is queued and only a log line is
		// written.
		try {
			Log.i("ControlCenterReady", "onMessageReceived");
			String group2 = Short.toString(group);
			String cmd2 = Short.toString(cmd);
			String seq2 = Long.toString(seq);
			// These stay empty for commands that carry no game id and for unknown commands in the
			// group.
			String content2 = "";
			String gameId = "";
			boolean boottrigger = false;
			if (group == GROUP_GameLogic)
			{
				if (cmd == CMD_GameLogic_REQUESE){
					Game.GameLogic gameLogic = Game.GameLogic.parseFrom(content);
					content2 = gameLogic.getData();
					gameId = gameLogic.getGameId();
				}else if (cmd == CMD_GameLogic_RESPONSE){
					Game.GameLogicResponse gameLogic = Game.GameLogicResponse.parseFrom(content);
					content2 = gameLogic.getData();
					gameId = gameLogic.getGameId();
				}else if (cmd == CMD_GameLogic_SYNC_REQUESE){
					Game.GameLogicSync gameLogic = Game.GameLogicSync.parseFrom(content);
					content2 = gameLogic.getData();
				}else if (cmd == CMD_GameLogic_SYNC_RESPONSE){
					Game.GameLogicSyncResponse gameLogic = Game.GameLogicSyncResponse.parseFrom(content);
					content2 = gameLogic.getData();
				}else if (cmd == CMD_GameLogic_LINMIT_ON_REQUESE){
					Game.GameLogicLimitOn gameLogic = Game.GameLogicLimitOn.parseFrom(content);
					content2 = gameLogic.getData();
				}else if (cmd == CMD_GameLogic_LINMIT_ON_RESPONSE){
					Game.GameLogicLimitOnResponse gameLogic = Game.GameLogicLimitOnResponse.parseFrom(content);
					content2 = gameLogic.getData();
				}else if (cmd == CMD_GameLogic_LIMIT_OFF_REQUESE){
					Game.GameLogicLimitOff gameLogic = Game.GameLogicLimitOff.parseFrom(content);
					content2 = gameLogic.getData();
				}
				else if (cmd == CMD_GameLogic_LIMIT_OFF_RESPONSE){
					Game.GameLogicLimitOffResponse gameLogic = Game.GameLogicLimitOffResponse.parseFrom(content);
					content2 = gameLogic.getData();
				}
				
				
				// Only game requests are checked by game id and start the activity. A request
				// whose id belongs to another package is dropped, and if the activity was never
				// created the process is killed.
				if (group == GROUP_GameLogic && cmd == CMD_GameLogic_REQUESE && m_context != null)
				{
					boolean ismyGameMsg = IsMyPackageGameID(m_context,gameId);
					if(!ismyGameMsg)
					{
						Log.i("ControlCenterReady", "NotMyMessage:"+gameId);
						if (!unityActivityCreated) {
							android.os.Process.killProcess(android.os.Process.myPid());//禁止非本游戏相关的gameid消息进入controlcenter
						}
						return;
					}
					
					Log.i("ControlCenterReady", "startActivity0");
					
					// The first request launches the activity in a new task and marks itself as
					// the booting message; later requests only bring the task forward.
					if (unityActivityCreated == false){
						Log.i("ControlCenterReady", "startActivity1");
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName(m_context.getPackageName(), "com.dratavia.ptgame.MainActivity");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						m_context.startActivity(intent);
						boottrigger = true;
					}else{
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName(m_context.getPackageName(), "com.dratavia.ptgame.MainActivity");
						intent.addFlags(
								Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
								Intent.FLAG_ACTIVITY_NEW_TASK);
						m_context.startActivity(intent);
					}
					unityActivityCreated = true;
				}else if (group == GROUP_GameLogic && cmd != CMD_GameLogic_REQUESE
						&& cmd != CMD_GameLogic_RESPONSE && unityCenterReady == false){
					Log.d("ControlCenterTostring","no system msg in line");
					return;
				}
				JSONObject obj = null;
				// boottrigger stays true only when this request launched the activity and Unity is
				// not yet ready. So a launch with ready false yields true, and ready true yields
				// false.
				if (boottrigger == true && unityCenterReady == false){
					boottrigger = true;
				}else{
					boottrigger = false;
				}
				try {
					obj = new JSONObject();
					obj.put("group", group2);
					obj.put("cmd", cmd2);
					obj.put("seq", seq2);
					obj.put("content", content2);
					obj.put("gameId", gameId);
					obj.put("boottrigger", boottrigger);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("ControlCenterTostring","parse error");
				}
				
				if (obj != null){
					Log.i("ControlCenterReady", "JsonString:"+obj.toString());
					AddMessage(obj.toString());
				}
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			Log.d("ControlCenterParse","parse error");
		}
	}
	
	/**
	 * Broadcasts "start" with this package name on SYSTEM_KEY_BLOCK_RELAY; UnlockPadButtons sends
	 * the matching "stop".
	 */
	public static void LockPadButtons(Context context){
		Intent intent = new Intent("SYSTEM_KEY_BLOCK_RELAY");
		intent.putExtra("package", context.getPackageName());
		intent.putExtra("action", "start");
		
		context.sendBroadcast(intent);
	}
	
	public static void UnlockPadButtons(Context context){
		Intent intent = new Intent("SYSTEM_KEY_BLOCK_RELAY");
		intent.putExtra("package", context.getPackageName());
		intent.putExtra("action", "stop");

		context.sendBroadcast(intent);
	}
}
