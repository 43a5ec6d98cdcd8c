package com.RALVATRO.DataStore;

/**
 * One upload service of assets/data_up.xml: the table whose rows are sent, the url and http method they go
 * to, the column that identifies a row and the column that marks it synced.
 */
public class DataSync {

    private final String url, httpMethod, tableName, uniqueColumn, updateColumn;

    public DataSync(String url, String httpMethod, String tableName, String uniqueColumn, String updateColumn) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.tableName = tableName;
        this.uniqueColumn = uniqueColumn;
        this.updateColumn = updateColumn;
    }

    public String getUrl() { return url; }

    public String getHttpMethod() { return httpMethod; }

    public String getTableName() { return tableName; }

    public String getUniqueColumn() { return uniqueColumn; }

    public String getUpdateColumn() { return updateColumn; }
}
