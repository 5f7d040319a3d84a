package com.calvalio.base.model;

public class CodeModel extends BaseResModel {
    public String backup_server;
}
