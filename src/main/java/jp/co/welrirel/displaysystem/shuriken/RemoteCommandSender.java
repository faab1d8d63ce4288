/*
 * Commands are plain text lines starting with a target prefix. Each public method formats its
 * arguments with string concatenation and passes the text to sendCommand, which wraps it in a
 * packet for the fixed address and hands it to a new DatagramSendThread together with this sender.
 * Some methods send a preparatory command first, such as the hello before a pointer move or the
 * bye before a sheet change.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * MypointerにUDPでリモコンコマンドを送信するためのクラス
 */
public class RemoteCommandSender {

   /**
    * Set once in the constructor and reused for every packet.
    */
   private InetSocketAddress address;// 宛先

   // DataGramSocketを作成します
   DatagramSocket socket = new DatagramSocket();

   /**
    * A port outside 0–65535 throws IllegalArgumentException. A hostname is resolved here, and a
    * name that cannot be resolved yields an unresolved address rather than an exception.
    */
   public RemoteCommandSender(String ip, int port) throws SocketException {
      address = new InetSocketAddress(ip, port);
   }

   /**
    * 指定したCommandを送信する(非同期送信)
    *
    * @param send_command 送信する内容
    */
   private void sendCommand(String send_command) {
      int i = 0;
      byte[] send;

      // Encoded with the platform default charset; the whole array is sent from offset 0.
      send = send_command.getBytes();

      // 受信アドレス、受信ポートを指定してパケットを作成します
      DatagramPacket packet = new DatagramPacket(send, i, send.length, address);

      // 非同期で送信する
      new DatagramSendThread(this, packet).start();
   }

   public void zoom100() throws IOException {
      sendCommand("PENSOFT: zoom 100");
   }

   /**
    * Always sends bye first. Any direction above 0 selects the next sheet, while 0 or a negative
    * value selects the previous one; selectSheet(1) therefore sends two packets.
    */
   public void selectSheet(int direction) throws IOException {
      sendCommand("MYPOINTER: bye");
      if (direction > 0) {
         sendCommand("PENSOFT: selectnextsheet");
      }
      else {
         sendCommand("PENSOFT: selectprevsheet");
      }
   }

   // コマンド送信用のメソッド類
   public void moveMouse(int to_x, int to_y) throws IOException {
      sendCommand("MYPOINTER: hello");
      // Coordinates are separated by single spaces: moveMouse(12, 34) sends "MYPOINTER: move 12
      // 34".
      sendCommand("MYPOINTER: move " + to_x + " " + to_y);
   }

   public void dragTo(int from_x, int from_y, int to_x, int to_y) throws IOException {
      // A fixed 0 field comes before the coordinates: dragTo(10, 20, 30, 40) sends "MYPOINTER:
      // dragto 0 10 20 30 40".
      sendCommand("MYPOINTER: dragto 0 " + from_x + " " + from_y + " " + to_x + " " + to_y);
   }

   public void zoomStep(boolean is_enlarge) throws IOException {
      if (is_enlarge) {
         sendCommand("PENSOFT: enlarge");
      }
      else {
         sendCommand("PENSOFT: reduce");
      }
   }

   public void importData() throws IOException {
      sendCommand("PENSOFT: importdata");
   }

   public void panScroll(int move_view_x, int move_view_y) throws IOException {
      // Negative offsets keep their sign: panScroll(-5, 3) sends "PENSOFT: panscroll -5 3".
      sendCommand("PENSOFT: panscroll " + move_view_x + " " + move_view_y);
   }

   public void dropTo(int from_x, int from_y, int to_x, int to_y) throws IOException {
      sendCommand("MYPOINTER: dropto 0 " + from_x + " " + from_y + " " + to_x + " " + to_y);
   }

   public void leftClick() throws IOException {
      sendCommand("MYPOINTER: leftclick");
   }

   public void leftClickTo(int from_x, int from_y, int to_x, int to_y) throws IOException {
      // Carries both points, from then to: leftClickTo(1, 2, 3, 4) sends "MYPOINTER: leftclickto 1
      // 2 3 4", with no fixed field, unlike dragto.
      sendCommand("MYPOINTER: leftclickto " + from_x + " " + from_y + " " + to_x + " " + to_y);
   }

   public void rightClick() throws IOException {
      sendCommand("MYPOINTER: rightclick");
   }

   public void rightClickTo(int from_x, int from_y, int to_x, int to_y) throws IOException {
      sendCommand("MYPOINTER: rightclickto " + from_x + " " + from_y + " " + to_x + " " + to_y);
   }

   public void allowPointer() throws IOException {
      sendCommand("PENSOFT: pstallowpointer");
   }

   public void moveTo(int from_x, int from_y, int to_x, int to_y) throws IOException {
      // Like moveMouse, this sends hello before the move command itself.
      sendCommand("MYPOINTER: hello");
      sendCommand("MYPOINTER: moveto " + from_x + " " + from_y + " " + to_x + " " + to_y);
   }

   public void endSlideshow() throws IOException {
      sendCommand("PENSOFT: pstendslideshow");
   }

   public void eraser() throws IOException {
      sendCommand("PENSOFT: psteraser");
   }

   public void nextSheet() throws IOException {
      sendCommand("PENSOFT: pstnextsheet");
   }

   public void pen() throws IOException {
      sendCommand("PENSOFT: pstpen");
   }

   public void previousSheet() throws IOException {
      sendCommand("PENSOFT: pstpresheet");
   }

   public void redo() throws IOException {
      sendCommand("PENSOFT: redo");
   }

   public void sayHello() throws IOException {
      // Two packets, hello and then shout.
      sendCommand("MYPOINTER: hello");
      sendCommand("MYPOINTER: shout");
   }

   public void undo() throws IOException {
      sendCommand("PENSOFT: undo");
   }
}
