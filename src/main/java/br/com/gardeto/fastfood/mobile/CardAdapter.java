/*
 * Binds menu items to list rows with quantity controls, and turns a tap on a row's add button into
 * an order row stored through Tb_Pedido_DAO. The plus and minus buttons step the quantity by the
 * item's fator, or by one when it has none, and write it back into the shared
 * FrmConsultaCardapio.lstCard entry. The add button corrects that quantity and calls
 * PedidoIncluir. For combo items with observation options, PedidoIncluir first opens a
 * multi-choice dialog and calls PedidoIncluirItem only once the picks meet the item's minimum and
 * maximum. Errors are caught and shown as toasts, AlertDialogs or SweetAlertDialogs rather than
 * thrown.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Adapter para exibição dos dados dos cartoes do cardápio em um determinado grupo
 * 
 */
public class CardAdapter extends BaseAdapter {
	
	/**
	 * Rebuilt on every call to PedidoIncluirItem, so it holds only the most recently inserted
	 * order row.
	 */
	Tb_Pedido_VO lPedidoVO;
	public Tb_Pedido_DAO lPedidoDAO;
	SweetAlertDialog pDialogSW;
	public Tb_Card_Obs_DAO lCardObsDAO;
	/**
	 * Holds the observation options from the latest PedidoIncluir query for a combo item.
	 */
	List<Tb_Card_Obs_VO> lstCardObs;
	
	
	/**
	 * Currency formatter for Brazilian reais in the Portuguese (Brazil) locale.
	 */
	NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt",
			"BR"));
	
	/**
	 * ViewHolder
	 * 
	 * Sera preenchido e utilizado a partir do segundo registro na montagem da lista, evitando
	 * assim que seja necessario instanciar os objetos, ocorrendo somente
	 * setar os valores ou ler os valores durante a exibicao da lista, o tratamento dos eventos
	 * etc
	 */
	
	public static class ViewHolder {
		public TextView txtDescricao;
		public TextView txtCodigo;
		public TextView txtPreco;
		public TextView tvnumber;
		public ImageView btn_minus;
		public ImageView btn_plus;
		public Button btn_adicionar;
		
	}

	private LayoutInflater inflater;
	private Context context;
	private List<Tb_Card_VO> lstCard;

	/**
	 * Construtor padrão com parâmetros
	 * @param context - Context do Android para a activity
	 * @param lstCard - Lista com objeto do tipo TB_CARD_VO, lista do cardapio em um grupo definido
	 */
	public CardAdapter(Context context, List<Tb_Card_VO> lstCard) {
		// The list is kept by reference, so add and remove change the caller's list directly.
		this.context = context;
		this.lstCard = lstCard;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public void notifyDataSetChanged() {
		try {
			// Any exception from the base notification is shown as a toast instead of reaching the
			// caller.
			super.notifyDataSetChanged();
		} catch (Exception e) {
			this.trace("Erro : " + e.getMessage());
		}

	}

	 
	@Override
	public int getCount() {
		return this.lstCard.size();
	}

	
	public void remove(Tb_Card_VO object) {
		// The list changes without notifying the view; callers must call notifyDataSetChanged for
		// the change to appear.
		lstCard.remove(object);
	}

	
	public void add(Tb_Card_VO object) {
		lstCard.add(object);
	}

	
	@Override
	public Object getItem(int position) {
		return lstCard.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when items are added or removed.
		return position;
	}


	private void showDialog(String aTitulo, CharSequence aMensagem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(aTitulo);
		// The dialog cannot be dismissed by back or outside taps; only the Ok button closes it.
		builder.setMessage(aMensagem)
				.setCancelable(false)
				.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	public void PedidoIncluirItem(Integer aPosicao, String aObsItens) {
		Boolean lCodInvalido = false;
		try {
			try {
				lCodInvalido = false;
				// Parses the code once so a non-numeric code shows a titled dialog carrying the
				// parse message.
				Integer.valueOf(FrmConsultaCardapio.lstCard.get(aPosicao).getCodigo());
			} catch (Exception ex) {
				showDialog(
						"Pedido - Código",
						"Código inválido: " + ex.getMessage());
				lCodInvalido = true;
			}
			
			lPedidoVO = new Tb_Pedido_VO();
			// All order data comes from the shared FrmConsultaCardapio.lstCard entry at aPosicao,
			// not from this adapter's own list.
			lPedidoVO.setCodigo(Integer.valueOf(FrmConsultaCardapio.lstCard.get(aPosicao)
					.getCodigo()));
			// The table number is read as a string from FrmConsultaCardapio and must parse as an
			// integer, or the outer catch reports the error.
			lPedidoVO.setMesa(Integer.valueOf(FrmConsultaCardapio.pedido_mesa));
			lPedidoVO.setComanda(0L);
			lPedidoVO.setDescricao(FrmConsultaCardapio.lstCard
					.get(aPosicao)
					.getDescricao());
			// The quantity is stored as a string on the menu entry and converted to Double through
			// its string form, for example "6" becomes 6.0.
			lPedidoVO.setQtd(Double.valueOf(String
					.valueOf(FrmConsultaCardapio.lstCard.get(aPosicao)
							.getQuantidade())));

			String vPreco = String
					.valueOf(FrmConsultaCardapio.lstCard
							.get(aPosicao).getPreco());

			Double lPrecoFormat = Double.valueOf(vPreco);
			lPedidoVO.setPreco(lPrecoFormat);
			lPedidoVO.setObs(aObsItens);
			
			Log.i("PedidoIncluir", "9");

			// Persistir dados
			lPedidoDAO = new Tb_Pedido_DAO(context);

			// The DAO is opened just before the insert and closed right after it.
			lPedidoDAO.open();

			lPedidoDAO.Inserir(lPedidoVO);

			lPedidoDAO.close();

			Log.i("PedidoIncluir", "10");

			swAlert(
					true,
					"Item incluído",
					"Item incluído no pedido com sucesso");
		} catch (Exception ex) {
			showDialog("Pedido - ERRO!",
					"Erro na inclusao do pedido: " + ex.getMessage());
		}

	}

	/**
	 * The success dialog uses a custom icon and a pink confirm button; the failure dialog uses the
	 * error style with a red confirm button.
	 */
	protected void swAlert(boolean casoSucesso, String aSucesso, String aMessage) {
		if (casoSucesso) {
			new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
					.setTitleText(aSucesso)
					.setContentText(
							aMessage)
					.setCustomImage(R.drawable.ic_joia)
					.setConfirmButtonBackgroundColor(
							Color.parseColor("#FF4081")).show();


			

		} else {
			new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
					.setTitleText(aSucesso)
					.setContentText(aMessage)
					.setConfirmButtonBackgroundColor(context.getResources().getColor(R.color.colorRed))
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									return;
								}
							}).show();

		}

	}
	
	/**
	 * On failure, confirming the error dismisses it and reopens the observation chooser for the
	 * same item and option list, so the user can retry.
	 */
	protected void swAlertErroObservacao(boolean casoSucesso, String aSucesso,
			String aMessage, final Integer aPosicao, final List<Tb_Card_Obs_VO> lstObs) {
		if (casoSucesso) {
			new SweetAlertDialog(context,
					SweetAlertDialog.SUCCESS_TYPE).setTitleText(
					aSucesso).setContentText(aMessage).show();
		} else {
			new SweetAlertDialog(context,
					SweetAlertDialog.ERROR_TYPE).setTitleText(
					aSucesso).setContentText(aMessage)
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									mostraObservacoesObrigatorias(aPosicao, lstObs);
									sweetAlertDialog.dismiss();
									return;
								}
							}).show();

		}

	}
	
	protected void swAlertCancelado(String aCancelado, String aMessage) {
		new SweetAlertDialog(context,
				SweetAlertDialog.ERROR_TYPE)
				.setTitleText(aCancelado)
				.setContentText(aMessage).show();

	}
	
	/**
	 * Shows a multi-choice dialog of observation descriptions for a combo item and inserts the
	 * item with the chosen descriptions only if the count fits the item's limits. A minimum or
	 * maximum of zero or less means that limit is not enforced.
	 */
	public void mostraObservacoesObrigatorias(final Integer aPosicao, final List<Tb_Card_Obs_VO> lstObs) {
		
		  
		// Holds the indices of checked options in the order they were checked; it is shared with
		// the listeners below.
		final ArrayList selectedList = new ArrayList();

		  
		final String[] descricoes = new String[lstObs.size()];
		// The minimum and maximum come from strings on the shared menu entry; a non-numeric value
		// throws here and reaches the caller's catch.
		final Integer wObs_Minimo = Integer.valueOf(FrmConsultaCardapio.lstCard.get(aPosicao).getCombo_obs_minimo());
		final Integer wObs_Maximo = Integer.valueOf(FrmConsultaCardapio.lstCard.get(aPosicao).getCombo_obs_maximo());

		
		String wObsMinMaxStr = "";
		if (wObs_Minimo > 0) {
			wObsMinMaxStr = "Quantidade mínima: " + wObs_Minimo;
		}
		if (wObs_Maximo > 0) {
			// Builds the limits hint, for example minimum 2 and maximum 3 gives "Quantidade
			// mínima: 2 Quantidade máxima: 3".
			if (wObsMinMaxStr.length() > 0)
				wObsMinMaxStr = wObsMinMaxStr + " Quantidade máxima: " + wObs_Maximo;
				else
					wObsMinMaxStr = "Quantidade máxima: " + wObs_Maximo;

		}
		

		
		String wTitulo = "Escolha os itens. ";
		if (wObsMinMaxStr.length() > 0 ) {
			wTitulo = wTitulo + wObsMinMaxStr;
		}

		  
		for (Integer i=0 ; i< lstObs.size(); i++) {
		     descricoes[i] = lstObs.get(i).getDescricao();
		}

		  

		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		localBuilder.setTitle(wTitulo);

		// A null checked array means every option starts unchecked, including when the dialog is
		// reopened after an error.
		localBuilder.setMultiChoiceItems(descricoes, null, new DialogInterface.OnMultiChoiceClickListener() {
		           
			@Override
		           public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		               if (isChecked) {
		                           selectedList.add(which);
		               } else if (selectedList.contains(which)) {
		                           // Boxing the index makes this remove by value; a bare int would
		                           // remove by position instead.
		                           selectedList.remove(Integer.valueOf(which));
		               }
		           }
		       });

		  
		localBuilder.setPositiveButton("Confirma", new DialogInterface.OnClickListener() {

		           
			@Override
		           public void onClick(DialogInterface dialog, int which) {
				
				

		               ArrayList selecteds = new ArrayList();
		               Integer qtdSelect = selectedList.size();
		               
		               Boolean lMinOk = true;
		               
		               for (int i = 0; i < selectedList.size(); i++) {
		                           // Maps each checked index to its description, keeping the order
		                           // in which the options were checked.
		                           selecteds.add(descricoes[(Integer) selectedList.get(i)]);
		               }
		               // Verifica se atende a quantidade mínima definida
		               if (wObs_Minimo > 0) {
		            	   // For example, with minimum 2 and only one option checked, lMinOk
		            	   // becomes false and the error path runs.
		            	   if (qtdSelect < wObs_Minimo)
		            		   lMinOk = false;
                       }
		               // Verifica se atende também a quantidade máxima definida
		               Boolean lQtdOk = lMinOk;
		               // lQtdOk starts from lMinOk, so after this block it is true only when both
		               // limits hold.
		               if (wObs_Maximo > 0) {
		            	   if (qtdSelect > wObs_Maximo)
		            		   lQtdOk = false;
		               }
		               
		               if (lQtdOk)
		               {
		                   // The chosen descriptions are stored as one bracketed string, for
		                   // example two options become "[A, B]".
		                   PedidoIncluirItem(aPosicao, Arrays.toString(selecteds.toArray()));   
		               } else
		               {
		            	   // Rebuilds the same limits text as the title, to be shown in the error
		            	   // dialog.
		            	   String wObsMinMaxStr = "";
		            		if (wObs_Minimo > 0) {
		            			wObsMinMaxStr = "Quantidade mínima: " + String.valueOf(wObs_Minimo);
		            		}
		            		if (wObs_Maximo > 0) {
		            			if (wObsMinMaxStr.length() > 0)
		            				wObsMinMaxStr = wObsMinMaxStr + " Quantidade máxima: " + String.valueOf(wObs_Maximo);
		            			else
		            				wObsMinMaxStr = "Quantidade máxima: " + String.valueOf(wObs_Maximo);
		            		}

		            		swAlertErroObservacao(
		            				false,
		            				 "Selecione a quantidade minima e máxima de itens permitidos",
		            				wObsMinMaxStr, aPosicao, lstObs);
		                   
		               }
		           }

		                       
		       });

		  
		localBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

		           
			@Override
		           public void onClick(DialogInterface dialog, int which) {

		        	// Cancelling only shows a notice; nothing is inserted.
		        	swAlertCancelado("Inclusão de itens cancelada", "Item não foi incluido");

		           }
		       });

		  
		localBuilder.show();
      
	}

	
	/**
	 * Decides whether the item needs observations before insertion. Only items whose combo flag is
	 * "S" query options, and an empty result inserts the item directly with an empty observation
	 * string.
	 */
	public void PedidoIncluir(Integer aPosicao, String aObsItens, Double aQtde) {
		Boolean lCodInvalido = false;
		try {
			
			lCodInvalido = false;

			// Verifica se possui observacoes a serem exibidas e usadas para incluir no item do pedido
			if ((FrmConsultaCardapio.lstCard.get(aPosicao).getCombo().equals("S"))) {
					
				lCardObsDAO = new Tb_Card_Obs_DAO(context);
				lCardObsDAO.open();
				// A group of "0" means the options are looked up by the item's grupo2 value
				// instead of its grupo.
				if ((FrmConsultaCardapio.lstCard.get(aPosicao).getGrupo().equals("0")))
							lstCardObs = lCardObsDAO.Consultar(" CODIGO_GRUPO = " + FrmConsultaCardapio.lstCard.get(aPosicao).getGrupo2() );
				else
					lstCardObs = lCardObsDAO.Consultar(" CODIGO_GRUPO = " + FrmConsultaCardapio.lstCard.get(aPosicao).getGrupo() );
				lCardObsDAO.close();

				if (lstCardObs.size() > 0) {
					// The dialog is asynchronous, so insertion happens later in its confirm
					// handler, not before this method returns.
					mostraObservacoesObrigatorias(aPosicao, lstCardObs);
				}
				else
					PedidoIncluirItem(aPosicao, "");
			
				
				
				
			}
			else
				PedidoIncluirItem(aPosicao, "");
			
		} catch (Exception ex) {
			showDialog("Pedido - ERRO!",
					"Erro na inclusao do pedido (PedidoIncluir): " + ex.getMessage());
		}

	}

	

	
	/**
	 * Sobrescrita do metodo getView
	 * 
	 * Este método será ser chamado para cada objeto da lista, assim como o
	 * resto da montagem dos elementos da lista. Aqui tem um fator determinante
	 * para impactar no desempenho: a ViewHolder
	 * <p>
	 * ViewHolder faz com que os objetos sejam montados apenas na primeira
	 * interação, ou seja, somente quando um objeto for chamado que não tenha
	 * sido carregado ainda. Desta forma fica fácil entender porque a primeira
	 * interação da lista é mais lenta do que as subsequentes...
	 * 
	 * @param position
	 * @param view
	 * @param parent
	 * 
	 * @return view
	 */
	
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The holder is final because the click listeners below capture it.
		final ViewHolder holder;
		
		// Variáveis que serão usadas em cada interação
		final Tb_Card_VO entry;
		
		try {
			
			// Texts come from this adapter's list, while the quantity comes from
			// FrmConsultaCardapio.lstCard at the same position, so both lists must stay in the
			// same order.
			entry = lstCard.get(position);
			
						
			if (view == null) {
				// A new row is inflated only when no recycled view is passed in; its widgets are
				// found once and kept in the holder as the view's tag.
				view = this.inflater.inflate(R.layout.lista_cardapio, null);
				holder = new ViewHolder();
				holder.txtDescricao = (TextView) view
						.findViewById(R.id.txtCartao);
				holder.txtCodigo = (TextView) view
						.findViewById(R.id.txtCodigo);
				holder.txtPreco = (TextView) view
						.findViewById(R.id.txtPreco);
				holder.tvnumber = (TextView) view
						.findViewById(R.id.quantity);
				holder.btn_minus = (ImageView) view
						.findViewById(R.id.btMenos);
				holder.btn_plus = (ImageView) view
						.findViewById(R.id.btMais);
				holder.btn_adicionar =  (Button) view
				.findViewById(R.id.btAdicionar);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			holder.txtDescricao.setText(entry.getDescricao());
			
			holder.txtCodigo.setText(entry.getCodigo());
			holder.txtPreco.setText(entry.getPreco());
			
			// Shows the quantity kept on the shared menu entry, so a recycled row shows the right
			// count for its current position.
			holder.tvnumber.setText(String.valueOf(FrmConsultaCardapio.lstCard.get(position).getQuantidade()));

			 // registrar o layout pai e posição do botão
			 holder.btn_plus.setTag(R.integer.btn_plus_view, view);
			 // The row view and position are stored as tags and read back at click time, so the
			 // listener uses the row's current binding.
			 holder.btn_plus.setTag(R.integer.btn_plus_pos, position);

			 holder.btn_plus.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View vv) {
			         TextView quantity = (TextView) ((View) holder.btn_plus.getTag(R.integer.btn_plus_view)).findViewById(R.id.quantity);
			         final Integer tag =  (Integer) holder.btn_plus.getTag(R.integer.btn_plus_pos);
			         Integer lfator = funcRetornaInteiro(FrmConsultaCardapio.lstCard.get(tag).getFator());
			         // Without a fator the step is one; with fator 6, a quantity of 6 becomes 12.
			         int lqtditem = Integer.parseInt(quantity.getText().toString()) + 1;
			         if (lfator > 0) {
			             lqtditem = Integer.parseInt(quantity.getText().toString()) + lfator;
			             // If the sum is still under the fator, for example from a negative
			             // quantity, it is raised to the fator.
			             if (lqtditem < lfator)
			                 lqtditem = lfator;
			         }
			         quantity.setText(String.valueOf(lqtditem));
			         // Writing the new value back to the shared entry keeps it when the row is
			         // recycled and lets the add button insert it.
			         FrmConsultaCardapio.lstCard.get(tag).setQuantidade(Integer.toString(lqtditem));
			         
			     }
			 });

			 // registrar o layout pai e posição do botão
			 holder.btn_minus.setTag(R.integer.btn_minus_view, view);
			 holder.btn_minus.setTag(R.integer.btn_minus_pos, position);

			 holder.btn_minus.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {
			         TextView quantity = (TextView) ((View) holder.btn_minus.getTag(R.integer.btn_minus_view)).findViewById(R.id.quantity);
			         final Integer tag =  (Integer) holder.btn_minus.getTag(R.integer.btn_minus_pos);
			         Integer lfator = funcRetornaInteiro(FrmConsultaCardapio.lstCard.get(tag).getFator());
			         // With a fator, the quantity drops by it but not below it: 12 with fator 6
			         // gives 6, and 6 gives 0, which is raised back to 6.
			         int lqtditem = 1;
			         if (lfator > 0) {
			             lqtditem = Integer.parseInt(quantity.getText().toString()) - lfator;
			             if (lqtditem < lfator)
			                 lqtditem = lfator;
			         } else
			         { 
			             // Without a fator the quantity drops by one but never below one: 1 gives
			             // 0, which becomes 1.
			             lqtditem =  Integer.parseInt(quantity.getText().toString()) - 1;
			             if (lqtditem <= 0)
			                 lqtditem = 1;
			         }
			             
			         quantity.setText(String.valueOf(lqtditem));
			         FrmConsultaCardapio.lstCard.get(tag).setQuantidade(Integer.toString(lqtditem));
			     }
			 });


			 // registrar o layout pai e posição do botão
			 holder.btn_adicionar.setTag(R.integer.btn_adicionar_view, view);
			 holder.btn_adicionar.setTag(R.integer.btn_adicionar_pos, position);

			 holder.btn_adicionar.setOnClickListener(new View.OnClickListener() {


		           public void onClick(View tb1) {
		              TextView quantity = (TextView) ((View) holder.btn_adicionar.getTag(R.integer.btn_adicionar_view)).findViewById(R.id.quantity);
		              final Integer tag =  (Integer) holder.btn_adicionar.getTag(R.integer.btn_adicionar_pos);
		              Integer lfator = funcRetornaInteiro(FrmConsultaCardapio.lstCard.get(tag).getFator());
		              // Before inserting, the quantity is raised to at least the fator, or to at
		              // least one when there is no fator; for example, 0 with fator 6 becomes 6.
		              int lqtditem = Integer.parseInt(quantity.getText().toString());
		              if (lfator > 0) {
		                  if (lqtditem < lfator)
		                    lqtditem = lfator;
		              } else if (lqtditem <= 0)
		                lqtditem = 1;

		              quantity.setText(String.valueOf(lqtditem));
		              FrmConsultaCardapio.lstCard.get(tag).setQuantidade(Integer.toString(lqtditem));
		              

		              
		              // Salva Pedido
		              if (lqtditem > 0)
		                  PedidoIncluir(tag, FrmConsultaCardapio.lstCard.get(tag).getCodigo(), (double) lqtditem);
		          
		          }
			 });

	 
			 return view;

		} catch (Exception ex) {

			// On any failure the error is toasted and the view passed in is returned unchanged,
			// which may be null.
			this.trace("Erro : " + ex.getMessage());
			return view;
		}

	}

	/**
	 * Método para exibição de mensagem na tela
	 * 
	 * @param msg
	 */
	public void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Método padrão para exibição de mensagem do adapter, apenas um facilitador
	 * 
	 * @param msg
	 */
	private void trace(String msg) {
		// All adapter errors reach the user as short toasts.
		this.toast(msg);
	}
	
	
	/**
	 * Parses a string into an Integer and returns 0 when the string is null or not a number.
	 * Callers treat 0 as having no fator.
	 */
	public Integer funcRetornaInteiro (String aInteiro) {
		Integer lQuantidade = 0;
		try {
			lQuantidade = Integer.valueOf(aInteiro);
			return lQuantidade;
		}
		catch (Exception ex) {
			return lQuantidade;
		}

	}
	
	

}
