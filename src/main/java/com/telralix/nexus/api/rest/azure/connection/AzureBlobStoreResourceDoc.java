/*
 * Declares the documented contract for the connection test endpoint, listing the status codes
 * callers can expect.
 */
package com.telralix.nexus.api.rest.azure.connection;

import com.telralix.nexus.api.rest.azure.model.AzureConnectionXO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@Api("Azure blob store")
public interface AzureBlobStoreResourceDoc {
  @ApiOperation("Verify connection using supplied Azure Blob Store settings")
  @ApiResponses({
    // 204 matches the void return of the implementation; 400 covers any failure it catches from
    // the checker.
    @ApiResponse(code = 204, message = "Azure Blob Store connection was successful"),
    @ApiResponse(code = 400, message = "Azure Blob Store connection failed"),
    @ApiResponse(code = 401, message = "Authentication required"),
    @ApiResponse(code = 403, message = "Insufficient permissions")
  })
  void verifyConnection(@Valid @NotNull AzureConnectionXO azureConnectionXO);
}
