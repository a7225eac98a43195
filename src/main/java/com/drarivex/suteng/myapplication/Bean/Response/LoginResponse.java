/*
 * Holds a login result as a serializable subclass of ResponseResult with eight string fields,
 * filled either all at once by the full constructor or one at a time through the setters. equals
 * and hashCode both work over the same eight fields, so objects that compare equal also hash
 * equal. Both methods call methods directly on this object's fields, so an instance with any null
 * field throws NullPointerException when it is compared or hashed. toString prints every field,
 * and a null field prints as "null".
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.io.Serializable;

public class LoginResponse extends ResponseResult implements Serializable {

 public LoginResponse() {
  }

  /**
   * Arguments are assigned in declaration order, so a caller must pass them in exactly this
   * sequence; all eight are plain strings, so swapping two arguments still compiles.
   */
  public LoginResponse(String strYhid, String strDlmm, String strNc, String strRzid, String strSfrz, String strTxpath, String strZjyqm, String result) {
   this.strYhid = strYhid;
   this.strDlmm = strDlmm;
   this.strNc = strNc;
   this.strRzid = strRzid;
   this.strSfrz = strSfrz;
   this.strTxpath = strTxpath;
   this.strZjyqm = strZjyqm;
   this.result = result;
  }



    private String strYhid;
    private String strDlmm;
    private String strNc;
    private String strRzid;
    private String strSfrz;
    private String strTxpath;
    private String strZjyqm;
    private String result;

 public String getStrYhid() {
  return strYhid;
 }

 public void setStrYhid(String strYhid) {
  this.strYhid = strYhid;
 }

 public String getStrDlmm() {
  return strDlmm;
 }

 public void setStrDlmm(String strDlmm) {
  this.strDlmm = strDlmm;
 }

 public String getStrNc() {
  return strNc;
 }

 public void setStrNc(String strNc) {
  this.strNc = strNc;
 }

 public String getStrRzid() {
  return strRzid;
 }

 public void setStrRzid(String strRzid) {
  this.strRzid = strRzid;
 }

 public String getStrSfrz() {
  return strSfrz;
 }

 public void setStrSfrz(String strSfrz) {
  this.strSfrz = strSfrz;
 }

 public String getStrTxpath() {
  return strTxpath;
 }

 public void setStrTxpath(String strTxpath) {
  this.strTxpath = strTxpath;
 }

 public String getStrZjyqm() {
  return strZjyqm;
 }

 public void setStrZjyqm(String strZjyqm) {
  this.strZjyqm = strZjyqm;
 }

 public String getResult() {
  return result;
 }

 public void setResult(String result) {
  this.result = result;
 }

 @Override
 public String toString() {
  return "LoginResponse{" +
          "strYhid='" + strYhid + '\'' +
          ", strDlmm='" + strDlmm + '\'' +
          ", strNc='" + strNc + '\'' +
          ", strRzid='" + strRzid + '\'' +
          ", strSfrz='" + strSfrz + '\'' +
          ", strTxpath='" + strTxpath + '\'' +
          ", strZjyqm='" + strZjyqm + '\'' +
          ", result='" + result + '\'' +
          '}';
 }

 @Override
 public boolean equals(Object o) {
  if (this == o) return true;

  // The instanceof test also returns false for a null argument and accepts subclasses of
  // LoginResponse.
  if (!(o instanceof LoginResponse)) return false;

  LoginResponse that = (LoginResponse) o;

  // A null field on this object throws here, while a null field only on the other object just
  // yields false. The chain stops at the first field that differs.
  return   strYhid.equals( that.strYhid) &&
          strDlmm.equals( that.strDlmm) &&
          strNc.equals( that.strNc) &&
          strRzid.equals( that.strRzid) &&
          strSfrz.equals( that.strSfrz) &&
          strTxpath.equals( that.strTxpath) &&
          strZjyqm.equals( that.strZjyqm) &&
          result.equals( that.result);
 }

 @Override
 public int hashCode() {
  // The local is named result1 because result is already a field. Each step computes h = 31 * h +
  // next field hash; for example, starting hashes 1 and 2 give 31 * 1 + 2 = 33 after two fields.
  int result1 = strYhid.hashCode();
  result1 = 31 * result1 + strDlmm.hashCode();
  result1 = 31 * result1 + strNc.hashCode();
  result1 = 31 * result1 + strRzid.hashCode();
  result1 = 31 * result1 + strSfrz.hashCode();
  result1 = 31 * result1 + strTxpath.hashCode();
  result1 = 31 * result1 + strZjyqm.hashCode();
  result1 = 31 * result1 + result.hashCode();
  return result1;
 }
}
